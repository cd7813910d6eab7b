package com.baidu.mobads.sdk.api;

import adstub.AdPlaceholder;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for Baidu Mobads' ExpressResponse (see AdSettings), a template ad. render() reports
 * render success on the main looper; the ad view is the placeholder, which reports its exposure
 * once attached and a click when clicked. It has no dislike menu. getECPMLevel answers
 * AdPlaceholder.ECPM.
 */
public class ExpressResponse {
    private View adView;
    private ExpressInteractionListener listener;

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    ExpressResponse(Context context) {
        adView = AdPlaceholder.view(context, () -> {
            if (listener != null) listener.onAdExposed();
        }, () -> {
            if (listener != null) listener.onAdClick();
        });
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    public String getECPMLevel() {
        return String.valueOf(AdPlaceholder.ECPM);
    }

    public void biddingSuccess(String price) {
    }

    public boolean isAdAvailable() {
        return true;
    }

    public void render() {
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdRenderSuccess(adView, -1, -2);
        });
    }

    public View getExpressAdView() {
        return adView;
    }
}
