package com.beizi.fusion;

/**
 * Stand-in for Beizi's splash AdListener (see BeiZis).
 */
public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();
}
