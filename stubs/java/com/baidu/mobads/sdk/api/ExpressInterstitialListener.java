/*
 * Callbacks an interstitial ad sends for load, caching, exposure, clicks and close.
 */
package com.baidu.mobads.sdk.api;

/**
 * Stand-in for Baidu Mobads' ExpressInterstitialListener (see AdSettings).
 */
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int errorCode, String message);

    void onNoAd(int errorCode, String message);

    void onADExposed();

    void onADExposureFailed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onLpClosed();
}
