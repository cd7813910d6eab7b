package com.baidu.mobads.sdk.api;

/**
 * Stand-in for Baidu Mobads' SplashInteractionListener (see AdSettings).
 */
public interface SplashInteractionListener {
    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onLpClosed();
}
