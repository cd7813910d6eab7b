package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral's RewardInfo (see com.mbridge.msdk.MBridgeSDK): whether the video was
 * watched to its end, which earns the reward.
 */
public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}
