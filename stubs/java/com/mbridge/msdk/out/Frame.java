package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral's Frame (see com.mbridge.msdk.MBridgeSDK), a group of native campaigns.
 * The stand-in loads no frames.
 */
public class Frame {
    private Frame() {
    }
}
