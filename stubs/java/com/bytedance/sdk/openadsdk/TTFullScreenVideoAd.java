/*
 * Showing opens no screen and ignores the activity. The real SDK plays the video in its own
 * full-screen activity.
 */
package com.bytedance.sdk.openadsdk;

import adstub.AdPlaceholder;
import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Stand-in for Pangle/CSJ's TTFullScreenVideoAd (see TTAdSdk). Showing reports shown on the main
 * looper, and after AdPlaceholder.PLAY_MS the video's end and the close.
 */
public class TTFullScreenVideoAd {
    private final MediationBaseManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(AdSlot slot) {
        mediationManager = new MediationBaseManager(slot.getCodeId());
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        AdPlaceholder.postDelayed(() -> {
            if (listener == null) return;
            listener.onVideoComplete();
            listener.onAdClose();
        }, AdPlaceholder.PLAY_MS);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}
