package com.baidu.mobads.sdk.api;

import adstub.AdPlaceholder;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for Baidu Mobads' SplashAd (see AdSettings). load reports loaded and cached on the main
 * looper; show puts the placeholder into the container, which reports present once attached and
 * dismissed after AdPlaceholder.SPLASH_MS; a click on it reports a click. getECPMLevel answers
 * AdPlaceholder.ECPM.
 */
public class SplashAd {
    private final Context context;
    private SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setListener(SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            if (listener == null) return;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public String getECPMLevel() {
        return String.valueOf(AdPlaceholder.ECPM);
    }

    public void biddingSuccess(String price) {
    }

    public void show(ViewGroup container) {
        container.addView(AdPlaceholder.view(context, () -> {
            if (listener != null) listener.onAdPresent();
            AdPlaceholder.postDelayed(() -> {
                if (listener != null) listener.onAdDismissed();
            }, AdPlaceholder.SPLASH_MS);
        }, () -> {
            if (listener != null) listener.onAdClick();
        }));
    }

    public void destroy() {
    }
}
