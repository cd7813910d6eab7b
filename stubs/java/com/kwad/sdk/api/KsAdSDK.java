package com.kwad.sdk.api;

import adstub.AdPlaceholder;
import android.content.Context;

/**
 * Stand-in for Kuaishou's KsAdSDK (the SDK is not served by a registry here). init reports success
 * through the config's callback on the main looper; the load manager serves stand-in ads whose
 * creative is a plain placeholder view.
 */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        if (config.initCallback != null) {
            AdPlaceholder.post(config.initCallback::onSuccess);
        }
        return true;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
