package com.sigmob.windad.newInterstitial;

import java.util.Map;

/**
 * Stand-in for Sigmob's WindNewInterstitialAdRequest (see com.sigmob.windad.WindAds).
 */
public class WindNewInterstitialAdRequest {
    final String placementId;

    /**
     * Keeps only the placement id; Sigmob's request also carries the user id and options.
     */
    public WindNewInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
