package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;

import java.util.List;

/**
 * Stand-in for GroMore's IMediationManager (see TTAdSdk). Stand-in ads load at once when asked, so
 * preloading has nothing to fetch.
 */
public class IMediationManager {
    public void preload(Activity activity, List<MediationPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
    }
}
