package com.sigmob.windad.natives;

import java.util.Map;

/**
 * Stand-in for Sigmob's WindNativeAdRequest (see com.sigmob.windad.WindAds): placement and number
 * of ads.
 */
public class WindNativeAdRequest {
    final String placementId;
    final int adCount;

    public WindNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
        this.adCount = adCount;
    }
}
