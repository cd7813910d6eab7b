package com.sigmob.windad.Splash;

import java.util.Map;

/**
 * Stand-in for Sigmob's WindSplashAdRequest (see com.sigmob.windad.WindAds).
 */
public class WindSplashAdRequest {
    final String placementId;

    /**
     * Keeps only the placement id; Sigmob's request also carries the user id and options.
     */
    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
