package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.AdSlot;

import java.util.List;

/**
 * Stand-in for GroMore's MediationPreloadRequestInfo (see TTAdSdk): one preload request (ad type,
 * slot, network slot ids).
 */
public class MediationPreloadRequestInfo {
    public MediationPreloadRequestInfo(int adType, AdSlot adSlot, List<String> primeRitList) {
    }
}
