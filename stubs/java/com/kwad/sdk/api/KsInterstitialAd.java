package com.kwad.sdk.api;

import adstub.AdPlaceholder;
import android.app.Activity;

/**
 * Stand-in for Kuaishou's KsInterstitialAd (see KsAdSDK). Showing reports the show and the play
 * start on the main looper, and after AdPlaceholder.PLAY_MS the play end, the close and the page's
 * dismissal. getECPM answers AdPlaceholder.ECPM.
 */
public class KsInterstitialAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    KsInterstitialAd() {
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public void setBidEcpm(int ecpm) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoPlayStart();
        });
        AdPlaceholder.postDelayed(() -> {
            if (listener == null) return;
            listener.onVideoPlayEnd();
            listener.onAdClosed();
            listener.onPageDismiss();
        }, AdPlaceholder.PLAY_MS);
    }
}
