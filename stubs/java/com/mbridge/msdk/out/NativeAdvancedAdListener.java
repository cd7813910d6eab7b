package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral's NativeAdvancedAdListener (see com.mbridge.msdk.MBridgeSDK).
 */
public interface NativeAdvancedAdListener {
    void onLoadFailed(MBridgeIds ids, String message);

    void onLoadSuccessed(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onClose(MBridgeIds ids);
}
