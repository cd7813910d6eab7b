package com.qq.e.comm.managers.status;

/**
 * Stand-in for GDT's SDKStatus (see GDTAdSdk).
 */
public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
