package com.bytedance.sdk.openadsdk;

import adstub.AdPlaceholder;
import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for Pangle/CSJ's TTNativeExpressAd (see TTAdSdk). render() reports render success on
 * the main looper; the express view is a placeholder that reports shown once attached and a click
 * when clicked.
 */
public class TTNativeExpressAd {
    private View expressView;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context) {
        expressView = AdPlaceholder.view(context, () -> {
            if (listener != null) listener.onAdShow(expressView, 0);
        }, () -> {
            if (listener != null) listener.onAdClicked(expressView, 0);
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onRenderSuccess(expressView, -1, -2);
        });
    }

    public View getExpressAdView() {
        return expressView;
    }
}
