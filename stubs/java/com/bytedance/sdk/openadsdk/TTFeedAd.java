package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/**
 * Stand-in for Pangle/CSJ's TTFeedAd as GroMore serves it (see TTAdSdk): a template ad.
 * render() reports render success on the main looper; the ad view is a placeholder that reports
 * shown once attached and a click when clicked.
 */
public class TTFeedAd implements TTNativeAd {
    private final MediationNativeManager mediationManager;
    private final View adView;
    private MediationExpressRenderListener renderListener;

    TTFeedAd(Context context, AdSlot slot) {
        mediationManager = new MediationNativeManager(slot.getCodeId());
        adView = AdPlaceholder.view(context, () -> {
            if (renderListener != null) renderListener.onAdShow();
        }, () -> {
            if (renderListener != null) renderListener.onAdClick();
        });
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        AdPlaceholder.post(() -> {
            if (renderListener != null) renderListener.onRenderSuccess(adView, -1, -2, true);
        });
    }

    public View getAdView() {
        return adView;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }
}
