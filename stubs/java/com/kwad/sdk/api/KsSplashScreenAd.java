package com.kwad.sdk.api;

import adstub.AdPlaceholder;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for Kuaishou's KsSplashScreenAd (see KsAdSDK). Its view is the placeholder: once
 * attached it reports the show start, and the show end after AdPlaceholder.SPLASH_MS; a click on
 * it reports a click. getECPM answers AdPlaceholder.ECPM.
 */
public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public void setBidEcpm(int ecpm) {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return AdPlaceholder.view(context, () -> {
            listener.onAdShowStart();
            AdPlaceholder.postDelayed(listener::onAdShowEnd, AdPlaceholder.SPLASH_MS);
        }, listener::onAdClicked);
    }
}
