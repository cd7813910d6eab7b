package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral's MBridgeIds (see com.mbridge.msdk.MBridgeSDK): the placement and unit an
 * event is about.
 */
public class MBridgeIds {
    public MBridgeIds(String placementId, String unitId) {
    }
}
