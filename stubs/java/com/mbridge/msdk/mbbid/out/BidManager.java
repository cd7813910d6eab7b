package com.mbridge.msdk.mbbid.out;

import adstub.AdPlaceholder;

/**
 * Stand-in for Mintegral's BidManager (see com.mbridge.msdk.MBridgeSDK). bid() answers on the main
 * looper with a won bid.
 */
public class BidManager {
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onSuccessed(new BidResponsed());
        });
    }
}
