package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for GroMore's MediationNativeManager (see TTAdSdk). Stand-in feed ads are always
 * template (express) ads: they render their own placeholder view.
 */
public class MediationNativeManager extends MediationBaseManager {
    public MediationNativeManager(String slotId) {
        super(slotId);
    }

    public boolean isExpress() {
        return true;
    }
}
