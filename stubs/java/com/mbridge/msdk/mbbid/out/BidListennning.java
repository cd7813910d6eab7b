package com.mbridge.msdk.mbbid.out;

/**
 * Stand-in for Mintegral's BidListennning (see com.mbridge.msdk.MBridgeSDK).
 */
public interface BidListennning {
    void onFailed(String message);

    void onSuccessed(BidResponsed response);
}
