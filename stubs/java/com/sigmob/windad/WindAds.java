package com.sigmob.windad;

import android.content.Context;

/**
 * Stand-in for Sigmob's WindAds (the SDK is not served by a registry here; its ads are stand-ins
 * with a plain placeholder creative, so starting it has nothing to do).
 */
public class WindAds {
    private static final WindAds SHARED = new WindAds();

    public static WindAds sharedAds() {
        return SHARED;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        return true;
    }
}
