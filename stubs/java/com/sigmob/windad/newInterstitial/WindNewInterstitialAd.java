package com.sigmob.windad.newInterstitial;

import adstub.AdPlaceholder;

import java.util.Map;

/**
 * Stand-in for Sigmob's WindNewInterstitialAd (see com.sigmob.windad.WindAds). loadAd reports
 * preloaded and loaded on the main looper; show reports shown, and the close after
 * AdPlaceholder.PLAY_MS. getEcpm answers AdPlaceholder.ECPM.
 */
public class WindNewInterstitialAd {
    private final String placementId;
    private WindNewInterstitialAdListener listener;
    private boolean ready;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.placementId = request.placementId;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            ready = true;
            if (listener == null) return;
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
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

    /**
     * Shows nothing on screen, unlike Sigmob, which opens a full-screen ad; it ignores options and
     * only reports shown, then closed after AdPlaceholder.PLAY_MS.
     */
    public void show(Map<String, Object> options) {
        ready = false;
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onInterstitialAdShow(placementId);
        });
        AdPlaceholder.postDelayed(() -> {
            if (listener != null) listener.onInterstitialAdClosed(placementId);
        }, AdPlaceholder.PLAY_MS);
    }

    public void destroy() {
        listener = null;
    }
}
