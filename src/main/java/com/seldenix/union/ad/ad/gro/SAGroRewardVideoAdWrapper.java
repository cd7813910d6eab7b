/*
 * Adapts the TTAdSdk reward video API to AbstractRewardVideoAd, acting as both its load listener
 * and its interaction listener. doLoadAd starts an SDK request and a timeout timer. The cached
 * callback, the error callback and the timer each report through opWithLock with their own
 * test-and-set block. After loading, SDK playback events are forwarded to the interaction
 * listener. Apart from onAdShow, they are forwarded only while the status is Played.
 */
package com.seldenix.union.ad.ad.gro;

import android.app.Activity;
import android.os.Bundle;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.rewardvideo.AbstractRewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.ref.WeakReference;

public class SAGroRewardVideoAdWrapper extends AbstractRewardVideoAd implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Stays null until onRewardVideoCached runs, and doShow dereferences it, so show must follow a
     * successful load.
     */
    private TTRewardVideoAd rewardVideoAd = null;
    /**
     * Starts null, so setActivity must run before getActivity. The weak reference lets the
     * activity be collected, and then get() returns null.
     */
    private WeakReference<Activity> activityWeakReference;

    @Override
    public void doLoadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getSlotId())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        ttAdNative.loadRewardVideoAd(adSlot, this);

        // Uses the bid timeout while bidding and the load timeout otherwise. The failure stage is
        // reported only when the status has reached BidError.
        startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> {
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    @Override
    public AdPrice doGetPrice() {
        // No price is reported for this network.
        return null;
    }

    @Override
    public void doShow(Activity activity) {
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public void doBidAd() {
    }

    public Activity getActivity() {
        return activityWeakReference.get();
    }

    /**
     * Left empty: success is reported from onRewardVideoCached instead, once the video is ready to
     * play.
     */
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
    }

    @Override
    public void onError(int code, String message) {
        // Wraps the SDK code and message in an SAError. This runs under the failure test-and-set
        // block, alongside the success and timer paths.
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(code, message);
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        // The ad is stored and listened to before success is signalled, so a show triggered by
        // that success finds it.
        rewardVideoAd = ttRewardVideoAd;
        rewardVideoAd.setRewardAdInteractionListener(this);
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    @Override
    public void onAdShow() {
        // The only transition to Played. Events arriving before this (or after another state
        // change) are dropped by the Played checks below.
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
    public void onAdClose() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidClose();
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
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            // A playback error is handled as EXPOSURE_FAIL_ERROR, and the callback passes it on to
            // sa_rewardVideoShowFail.
            doHandleAdError(SAError.EXPOSURE_FAIL_ERROR, err -> {
                getInteractionListener().sa_rewardVideoShowFail(err);
            });
        });
    }

    /**
     * Ignored; the reward outcome is forwarded from onRewardArrived.
     */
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
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        // Passes the SDK's validity flag through unchanged.
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidRewardEffective(isRewardValid);
        }
    }

    public void setActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }
}
