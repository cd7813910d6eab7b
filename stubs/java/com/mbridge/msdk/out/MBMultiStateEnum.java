package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral's MBMultiStateEnum (see com.mbridge.msdk.MBridgeSDK).
 */
public enum MBMultiStateEnum {
    positive
}
