package com.beizi.fusion;

import adstub.AdPlaceholder;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Beizi's SplashAd (see BeiZis). loadAd reports loaded on the main looper; show puts
 * the placeholder into the container, which reports shown and the remaining time once attached
 * and closed after AdPlaceholder.SPLASH_MS; a click on it reports a click. cancel stops all
 * reports.
 */
public class SplashAd {
    private final Context context;
    private AdListener listener;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeoutMs) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void show(ViewGroup container) {
        container.addView(AdPlaceholder.view(context, () -> {
            if (listener == null) return;
            listener.onAdShown();
            listener.onAdTick(AdPlaceholder.SPLASH_MS);
            AdPlaceholder.postDelayed(() -> {
                if (listener != null) listener.onAdClosed();
            }, AdPlaceholder.SPLASH_MS);
        }, () -> {
            if (listener != null) listener.onAdClicked();
        }));
    }

    public void cancel(Context context) {
        listener = null;
    }
}
