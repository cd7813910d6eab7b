/*
 * Adapts a bytedance openadsdk reward video to AbstractRewardVideoAd. doLoadAd requests an ad and
 * starts a timeout timer, and the SDK then calls back into this object, which acts as both its
 * load listener and its interaction listener. Cache success, load error and timeout each settle
 * the load through opWithLock or the timer, each with a test-and-set block. doShow plays the ad
 * stored in onRewardVideoCached. After that, onAdShow moves the status from WillPlay to Played,
 * and the other interaction callbacks reach the listener only while the status is Played.
 */
package com.seldenix.union.ad.ad.csj;

import android.app.Activity;
import android.os.Bundle;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.rewardvideo.AbstractRewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class SACSJRewardVideoAdWrapper extends AbstractRewardVideoAd implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Set only in onRewardVideoCached; doShow dereferences it, so showing requires a successful
     * cache callback first.
     */
    private TTRewardVideoAd rewardVideoAd;

    @Override
    public AdPrice doGetPrice() {
        // No price is reported for this ad.
        return null;
    }

    @Override
    public void doLoadAd() {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(YTApplicationUtils.getInstance().getContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getSlotId())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        ttAdNative.loadRewardVideoAd(adSlot, this);
        // The timer uses the bid timeout when bidding and the load timeout otherwise; on expiry, a
        // BidError status first reports a failed response stage, then the error is handled with no
        // extra consumer.
        startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> {
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            this.doHandleAdError(error, null);
        });
    }

    @Override
    public void doShow(Activity activity) {
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public void doBidAd() {
    }

    @Override
    public void onAdClose() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidClose();
        }
    }

    @Override
    public void onAdShow() {
        // Only a show while the status is WillPlay counts: it moves the status to Played and fires
        // show then exposure, so events that come before this are dropped.
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            getInteractionListener().sa_rewardVideoDidShow();
            getInteractionListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidClick();
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

    }

    @Override
    public void onSkippedVideo() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidSkip();
        }
    }

    @Override
    public void onVideoComplete() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidPlayFinish();
        }
    }

    @Override
    public void onVideoError() {
        // A playback error becomes EXPOSURE_FAIL_ERROR, and unlike the load errors a consumer is
        // passed, so the listener also hears it as a show failure.
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            doHandleAdError(SAError.EXPOSURE_FAIL_ERROR, error -> {
                getInteractionListener().sa_rewardVideoShowFail(error);
            });
        });
    }

    @Override
    public void onError(int code, String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(code, message);
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            this.doHandleAdError(error, null);
        });
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

    }

    /**
     * The ad is taken only from the overload below that carries it, so success is signalled once
     * the video is cached, not when it first loads.
     */
    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        this.rewardVideoAd = ttRewardVideoAd;
        // The interaction listener is attached before success is handled, so show callbacks after
        // doShow arrive at this object.
        this.rewardVideoAd.setRewardAdInteractionListener(this);
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            // A Bidded status adds a success response report before the shared success handling.
            if (this.getStatus() == AdStatus.Bidded) {
                this.reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        if (getStatus() == AdStatus.Played) {
            // Passes on the SDK's validity flag; the reward type and extra info are not used.
            getInteractionListener().sa_rewardVideoDidRewardEffective(isRewardValid);
        }
    }
}
