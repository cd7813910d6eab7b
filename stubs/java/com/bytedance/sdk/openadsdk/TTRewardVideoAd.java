package com.bytedance.sdk.openadsdk;

import adstub.AdPlaceholder;
import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Stand-in for Pangle/CSJ's TTRewardVideoAd (see TTAdSdk). Showing reports shown on the main
 * looper, and after AdPlaceholder.PLAY_MS the video's end, the reward and the close.
 */
public class TTRewardVideoAd {
    private final MediationBaseManager mediationManager;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        mediationManager = new MediationBaseManager(slot.getCodeId());
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and no video plays, unlike the SDK, which shows a full-screen video.
     */
    public void showRewardVideoAd(Activity activity) {
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        AdPlaceholder.postDelayed(() -> {
            if (listener == null) return;
            listener.onVideoComplete();
            listener.onRewardVerify(true, 0, "", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        }, AdPlaceholder.PLAY_MS);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}
