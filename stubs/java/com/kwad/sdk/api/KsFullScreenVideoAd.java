package com.kwad.sdk.api;

import adstub.AdPlaceholder;
import android.app.Activity;

/**
 * Stand-in for Kuaishou's KsFullScreenVideoAd (see KsAdSDK). Showing reports the play start on the
 * main looper, and after AdPlaceholder.PLAY_MS the play end and the page's dismissal. getECPM
 * answers AdPlaceholder.ECPM.
 */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public void setBidEcpm(int ecpm) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onVideoPlayStart();
        });
        AdPlaceholder.postDelayed(() -> {
            if (listener == null) return;
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        }, AdPlaceholder.PLAY_MS);
    }
}
