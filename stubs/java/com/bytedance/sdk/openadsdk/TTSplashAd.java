package com.bytedance.sdk.openadsdk;

import adstub.AdPlaceholder;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Stand-in for Pangle/CSJ's TTSplashAd (4.x splash API, with the 5.x mediation manager; see
 * TTAdSdk). The splash view is a placeholder: once attached it reports shown, and after
 * AdPlaceholder.SPLASH_MS its time-over; a click on it reports a click.
 */
public class TTSplashAd {
    private final MediationBaseManager mediationManager;
    private View splashView;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, AdSlot slot) {
        mediationManager = new MediationBaseManager(slot.getCodeId());
        splashView = AdPlaceholder.view(context, this::shown, () -> {
            if (listener != null) listener.onAdClicked(splashView, 0);
        });
    }

    private void shown() {
        if (listener != null) listener.onAdShow(splashView, 0);
        AdPlaceholder.postDelayed(() -> {
            if (listener != null) listener.onAdTimeOver();
        }, AdPlaceholder.SPLASH_MS);
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}
