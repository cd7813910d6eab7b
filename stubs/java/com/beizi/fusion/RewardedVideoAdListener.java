package com.beizi.fusion;

/**
 * Stand-in for Beizi's RewardedVideoAdListener (see BeiZis).
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdShown();

    void onRewardedVideoAdClosed();

    void onRewarded();

    void onRewardedVideoClick();

    void onRewardedVideoComplete();
}
