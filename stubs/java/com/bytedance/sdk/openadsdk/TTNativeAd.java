package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for Pangle/CSJ's TTNativeAd (see TTAdSdk): the base of feed ads and its listener.
 */
public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
