package com.sigmob.windad.rewardVideo;

import java.util.Map;

/**
 * Stand-in for Sigmob's WindRewardAdRequest (see com.sigmob.windad.WindAds).
 */
public class WindRewardAdRequest {
    final String placementId;

    /**
     * Keeps only the placement id; Sigmob's request also carries the user id and options.
     */
    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
