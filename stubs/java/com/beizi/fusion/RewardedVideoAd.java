package com.beizi.fusion;

import adstub.AdPlaceholder;
import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Beizi's RewardedVideoAd (see BeiZis). loadAd reports loaded on the main looper;
 * showAd reports shown, and after AdPlaceholder.PLAY_MS the play's completion, the reward and the
 * close. destroy stops all reports.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String adUnitId, RewardedVideoAdListener listener, long timeoutMs, int orientation) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            loaded = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        loaded = false;
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onRewardedVideoAdShown();
        });
        AdPlaceholder.postDelayed(() -> {
            if (listener == null) return;
            listener.onRewardedVideoComplete();
            listener.onRewarded();
            listener.onRewardedVideoAdClosed();
        }, AdPlaceholder.PLAY_MS);
    }

    public void destroy() {
        listener = null;
    }
}
