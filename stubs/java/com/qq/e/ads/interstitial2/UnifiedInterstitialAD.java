package com.qq.e.ads.interstitial2;

import android.app.Activity;

import adstub.AdPlaceholder;

import java.util.Map;

/**
 * Stand-in for GDT's UnifiedInterstitialAD (see GDTAdSdk). Either load reports received, cached and
 * rendered on the main looper; either show reports opened and exposed, and the close after
 * AdPlaceholder.PLAY_MS. getECPM answers AdPlaceholder.ECPM.
 */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void show(Activity activity) {
        AdPlaceholder.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
        AdPlaceholder.postDelayed(listener::onADClosed, AdPlaceholder.PLAY_MS);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
        loaded = false;
    }
}
