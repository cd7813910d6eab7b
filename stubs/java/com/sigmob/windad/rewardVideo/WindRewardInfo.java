package com.sigmob.windad.rewardVideo;

/**
 * Stand-in for Sigmob's WindRewardInfo (see com.sigmob.windad.WindAds): whether the reward is
 * earned.
 */
public class WindRewardInfo {
    private final boolean reward;

    WindRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
