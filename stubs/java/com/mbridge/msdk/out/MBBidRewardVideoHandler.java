package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral's MBBidRewardVideoHandler (see com.mbridge.msdk.MBridgeSDK), which plays
 * a won bid: loadFromBid, isBidReady and showFromBid do what MBRewardVideoHandler's load, isReady
 * and show do.
 */
public class MBBidRewardVideoHandler extends MBRewardVideoHandler {

    public MBBidRewardVideoHandler(String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        load();
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }
}
