package com.beizi.fusion;

import adstub.AdPlaceholder;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for Beizi's NativeAd (see BeiZis), a template ad. loadAd answers on the main looper with
 * the placeholder view, which reports shown once attached and a click when clicked. destroy stops
 * all reports.
 */
public class NativeAd {
    private final Context context;
    private NativeAdListener listener;

    public NativeAd(Context context, String adUnitId, NativeAdListener listener, long timeoutMs, int adCount) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd(float widthDp, float heightDp) {
        View view = AdPlaceholder.view(context, () -> {
            if (listener != null) listener.onAdShown();
        }, () -> {
            if (listener != null) listener.onAdClick();
        });
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdLoaded(view);
        });
    }

    public void destroy() {
        listener = null;
    }
}
