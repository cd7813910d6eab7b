package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import adstub.AdPlaceholder;

import java.util.Map;

/**
 * Stand-in for GDT's SplashAD (see GDTAdSdk). Fetching reports loaded on the main looper (valid for
 * 30 minutes); showing puts the placeholder into the container, which reports present, exposure
 * and the remaining time once attached, and dismissed after AdPlaceholder.SPLASH_MS; a click on it
 * reports a click. getECPM answers AdPlaceholder.ECPM.
 */
public class SplashAD {
    private static final long VALID_MS = 30 * 60 * 1000;
    private final Context context;
    private final SplashADListener listener;
    private long expireAt;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        expireAt = SystemClock.elapsedRealtime() + VALID_MS;
        AdPlaceholder.post(() -> listener.onADLoaded(System.currentTimeMillis() + VALID_MS));
    }

    public boolean isValid() {
        return expireAt > SystemClock.elapsedRealtime();
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void showFullScreenAd(ViewGroup container) {
        container.addView(AdPlaceholder.view(context, () -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(AdPlaceholder.SPLASH_MS);
            AdPlaceholder.postDelayed(listener::onADDismissed, AdPlaceholder.SPLASH_MS);
        }, listener::onADClicked));
    }
}
