package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import adstub.AdPlaceholder;

import java.util.UUID;

/**
 * Stand-in for Mintegral's BidResponsed (see com.mbridge.msdk.MBridgeSDK): a won bid, with a token
 * of its own and the stand-in price AdPlaceholder.PRICE_USD in USD.
 */
public class BidResponsed {
    private final String bidToken = UUID.randomUUID().toString();

    BidResponsed() {
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getPrice() {
        return AdPlaceholder.PRICE_USD;
    }

    public String getCur() {
        return "USD";
    }

    public void sendWinNotice(Context context) {
    }
}
