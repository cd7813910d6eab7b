package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Stand-in for OneWay's OWSplashAdListener (see mobi.oneway.export.Ad.OnewaySdk).
 */
public interface OWSplashAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdFinish();

    /**
     * The error here can only be null.
     */
    void onAdError(OnewaySdkError error, String message);
}
