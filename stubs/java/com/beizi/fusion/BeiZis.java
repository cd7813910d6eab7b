package com.beizi.fusion;

import android.content.Context;

/**
 * Stand-in for Beizi's BeiZis (the SDK is not served by a registry here; its ads are stand-ins with
 * a plain placeholder creative, so there is nothing to set up).
 */
public class BeiZis {
    public static void init(Context context, String appId) {
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
