package com.baidu.mobads.sdk.api;

import adstub.AdPlaceholder;
import android.content.Context;

/**
 * Stand-in for Baidu Mobads' ExpressInterstitialAd (see AdSettings). load reports loaded and cached
 * on the main looper; show reports the exposure, and the close after AdPlaceholder.PLAY_MS.
 * getECPMLevel answers AdPlaceholder.ECPM.
 */
public class ExpressInterstitialAd {
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            ready = true;
            if (listener == null) return;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return String.valueOf(AdPlaceholder.ECPM);
    }

    public void biddingSuccess(String price) {
    }

    public void show() {
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onADExposed();
        });
        AdPlaceholder.postDelayed(() -> {
            if (listener != null) listener.onAdClose();
        }, AdPlaceholder.PLAY_MS);
    }

    public void destroy() {
        ready = false;
    }
}
