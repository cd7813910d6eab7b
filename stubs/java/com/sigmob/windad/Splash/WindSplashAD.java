package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import adstub.AdPlaceholder;

import java.util.Map;

/**
 * Stand-in for Sigmob's WindSplashAD (see com.sigmob.windad.WindAds). loadAd reports loaded on the
 * main looper; show puts the placeholder into the container, which reports shown once attached
 * and closed after AdPlaceholder.SPLASH_MS; a click on it reports a click. getEcpm answers
 * AdPlaceholder.ECPM.
 */
public class WindSplashAD {
    private final String placementId;
    private WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.placementId = request.placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            ready = true;
            if (listener != null) listener.onSplashAdLoadSuccess(placementId);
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

    public void show(ViewGroup container) {
        ready = false;
        container.addView(AdPlaceholder.view(container.getContext(), () -> {
            if (listener != null) listener.onSplashAdShow(placementId);
            AdPlaceholder.postDelayed(() -> {
                if (listener != null) listener.onSplashAdClose(placementId);
            }, AdPlaceholder.SPLASH_MS);
        }, () -> {
            if (listener != null) listener.onSplashAdClick(placementId);
        }));
    }

    public void destroy() {
        listener = null;
    }
}
