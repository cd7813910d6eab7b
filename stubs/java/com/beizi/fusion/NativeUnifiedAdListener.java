package com.beizi.fusion;

/**
 * Stand-in for Beizi's NativeUnifiedAdListener (see BeiZis).
 */
public interface NativeUnifiedAdListener {
    void onAdLoaded(NativeUnifiedAdResponse response);

    void onAdFailed(int errorCode);

    void onAdShown();

    void onAdClick();
}
