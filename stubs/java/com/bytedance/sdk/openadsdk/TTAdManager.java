package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for Pangle/CSJ's TTAdManager (see TTAdSdk): makes the loaders of stand-in ads.
 */
public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return "stand-in";
    }
}
