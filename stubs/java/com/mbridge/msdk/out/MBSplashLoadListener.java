package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral's MBSplashLoadListener (see com.mbridge.msdk.MBridgeSDK).
 */
public interface MBSplashLoadListener {
    void onLoadSuccessed(MBridgeIds ids, int reqType);

    void onLoadFailed(MBridgeIds ids, String message, int reqType);

    void isSupportZoomOut(MBridgeIds ids, boolean support);
}
