package com.mbridge.msdk.newinterstitial.out;

/**
 * Stand-in for Mintegral's MBBidNewInterstitialHandler (see com.mbridge.msdk.MBridgeSDK), which
 * plays a won bid: loadFromBid, isBidReady and showFromBid do what MBNewInterstitialHandler's load,
 * isReady and show do.
 */
public class MBBidNewInterstitialHandler extends MBNewInterstitialHandler {

    public MBBidNewInterstitialHandler(String placementId, String unitId) {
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
