package com.baidu.mobads.sdk.api;

/**
 * Stand-in for Baidu Mobads' AdSettings (the SDK is not served by a registry here; its ads are
 * stand-ins with a plain placeholder creative).
 */
public class AdSettings {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
