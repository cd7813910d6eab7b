package com.sigmob.windad.rewardVideo;

import adstub.AdPlaceholder;

import java.util.Map;

/**
 * Stand-in for Sigmob's WindRewardVideoAd (see com.sigmob.windad.WindAds). loadAd reports preloaded
 * and loaded on the main looper; show reports the play start, and after AdPlaceholder.PLAY_MS the
 * play end, the reward and the close. getEcpm answers AdPlaceholder.ECPM.
 */
public class WindRewardVideoAd {
    private final String placementId;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.placementId = request.placementId;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            ready = true;
            if (listener == null) return;
            listener.onRewardAdPreLoadSuccess(placementId);
            listener.onRewardAdLoadSuccess(placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getEcpm() {
        return String.valueOf(AdPlaceholder.ECPM);
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void show(Map<String, Object> options) {
        ready = false;
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onRewardAdPlayStart(placementId);
        });
        AdPlaceholder.postDelayed(() -> {
            if (listener == null) return;
            listener.onRewardAdPlayEnd(placementId);
            listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
            listener.onRewardAdClosed(placementId);
        }, AdPlaceholder.PLAY_MS);
    }

    public void destroy() {
        listener = null;
    }
}
