package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral's SDKInitStatusListener (see com.mbridge.msdk.MBridgeSDK).
 */
public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}
