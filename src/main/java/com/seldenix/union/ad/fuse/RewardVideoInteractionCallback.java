/*
 * Forwards playback events of one GroMore reward video to the caller's callback held by
 * RewardVideoLoadCallback. A show sends the show ecpm JSON and records the show through
 * reportAdEcpm as the reward type. A video error becomes error code -3 in the platform error JSON.
 * Reward verification and reward arrival are ignored, so the caller sees only show, click, skip,
 * close and error, and never a reward signal.
 */
package com.seldenix.union.ad.fuse;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.raldador.youzi.bean.NormalConfig;

class RewardVideoInteractionCallback implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoLoadCallback loadCallback;
    final TTRewardVideoAd rewardVideoAd;

    RewardVideoInteractionCallback(RewardVideoLoadCallback loadCallback, TTRewardVideoAd rewardVideoAd) {
        this.loadCallback = loadCallback;
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void onAdShow() {
        if (loadCallback.cb != null) loadCallback.cb.onAdShow(loadCallback.fuseAdManager.buildMediationInfoJson(rewardVideoAd.getMediationManager().getShowEcpm()));
        loadCallback.fuseAdManager.reportAdEcpm(loadCallback.activity, rewardVideoAd.getMediationManager().getShowEcpm(), NormalConfig.AD_Type_Reward);
    }

    @Override
    public void onAdVideoBarClick() {
        if (loadCallback.cb != null) loadCallback.cb.onAdClick();
    }

    @Override
    public void onAdClose() {
        if (loadCallback.cb != null) loadCallback.cb.onAdClose();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError() {
        // The code is fixed at -3, the same value FeedLoadCallback uses for an empty list.
        if (loadCallback.cb != null) loadCallback.cb.onError(loadCallback.fuseAdManager.buildPlatformErrorJson(-3, "视频错误"), "-3", "视频错误");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }

    @Override
    public void onSkippedVideo() {
        if (loadCallback.cb != null) loadCallback.cb.onAdSkip();
    }
}
