package com.beizi.fusion;

import android.view.View;

/**
 * Stand-in for Beizi's NativeAdListener (see BeiZis).
 */
public interface NativeAdListener {
    void onAdLoaded(View view);

    void onAdShown();

    void onAdFailed(int errorCode);

    void onAdClosed();

    void onAdClosed(View view);

    void onAdClick();
}
