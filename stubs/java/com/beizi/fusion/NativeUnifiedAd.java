package com.beizi.fusion;

import adstub.AdPlaceholder;
import android.content.Context;

/**
 * Stand-in for Beizi's NativeUnifiedAd (see BeiZis). loadAd answers on the main looper with one
 * self-render ad.
 */
public class NativeUnifiedAd {
    private final Context context;
    private final NativeUnifiedAdListener listener;
    private boolean loaded;

    public NativeUnifiedAd(Context context, String adUnitId, NativeUnifiedAdListener listener, long timeoutMs, int adCount) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd() {
        NativeUnifiedAdResponse response = new NativeUnifiedAdResponse(context, listener);
        AdPlaceholder.post(() -> {
            loaded = true;
            listener.onAdLoaded(response);
        });
    }
}
