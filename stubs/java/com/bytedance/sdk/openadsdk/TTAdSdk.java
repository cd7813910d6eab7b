package com.bytedance.sdk.openadsdk;

import adstub.AdPlaceholder;
import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.IMediationManager;

/**
 * Stand-in for Pangle/CSJ's TTAdSdk (the SDK, with its GroMore mediation, is not served by a
 * registry here). init reports success on the main looper; the managers serve stand-in ads whose
 * creative is a plain placeholder view.
 */
public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static final IMediationManager MEDIATION_MANAGER = new IMediationManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (callback != null) {
            AdPlaceholder.post(callback::success);
        }
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public static IMediationManager getMediationManager() {
        return MEDIATION_MANAGER;
    }
}
