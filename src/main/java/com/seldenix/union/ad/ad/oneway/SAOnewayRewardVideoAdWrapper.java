/*
 * Runs one Oneway rewarded video ad: it loads the SDK ad, guards the load with a timer, shows the
 * ad on request and turns SDK listener events into the framework's reward-video callbacks. Load
 * results pass through opWithLock with the base class's success, failure and timer test-and-set
 * blocks. Play events are forwarded only after onAdShow has moved the status from WillPlay to
 * Played. The host activity is held weakly.
 */
package com.seldenix.union.ad.ad.oneway;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.rewardvideo.AbstractRewardVideoAd;

import java.lang.ref.WeakReference;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class SAOnewayRewardVideoAdWrapper extends AbstractRewardVideoAd implements OWRewardedAdListener {

    private OWRewardedAd rewardedAd;

    /**
     * A weak reference keeps the wrapper from holding the activity alive; getActivity returns null
     * once the activity has been collected, and the SDK ad is then built with null.
     */
    private WeakReference<Activity> activityWeakReference;

    public void setActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return this.activityWeakReference.get();
    }

    @Override
    public AdPrice doGetPrice() {
        return null;
    }

    @Override
    public boolean ready() {
        // Through short-circuiting, rewardedAd is read only when the base class already reports
        // ready.
        return super.ready() && this.rewardedAd.isReady();
    }

    @Override
    public void doBidAd() {

    }

    @Override
    public void doLoadAd() {
        rewardedAd = new OWRewardedAd(this.getActivity(), this.getSlotId(), this);
        rewardedAd.loadAd();
        startTimeoutTimer(this.getLoadTimeout(), this.defaultTimerTestAndSetBlock(), (err) -> {
            this.rewardedAd.destory();
            doHandleAdError(err, null);
        });
    }

    @Override
    public void doShow(Activity activity) {
        this.rewardedAd.show(activity);
    }

    @Override
    public void onAdReady() {
        opWithLock(defaultSuccessTestAndSetBlock(), this::doHandleAdSuccess);
    }

    @Override
    public void onAdShow(String tag) {
        if (this.getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            this.getInteractionListener().sa_rewardVideoDidShow();
            this.getInteractionListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onAdClick(String tag) {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_rewardVideoDidClick();
        }
    }

    @Override
    public void onAdClose(String tag, OnewayAdCloseType onewayAdCloseType) {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_rewardVideoDidClose();
        }
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError err = new SAError(onewaySdkError.ordinal(), message);
            // The follow-up given to the base error handler reports a show failure to the listener
            // only when the status has become PlayError.
            doHandleAdError(err, (obj) -> {
                if (this.getStatus() == AdStatus.PlayError) {
                    this.getInteractionListener().sa_rewardVideoShowFail((SAError) obj);
                }
            });
        });
        // This runs after the locked block, so the SDK ad is destroyed even if the block did not
        // run.
        this.rewardedAd.destory();
    }

    @Override
    public void onAdFinish(String tag, OnewayAdCloseType onewayAdCloseType, String sessionId) {
        // COMPLETED reports the finished play and a granted reward; ERROR reports the reward as
        // not granted; other close types are ignored.
        switch (onewayAdCloseType) {
            case COMPLETED:
                if (this.getStatus() == AdStatus.Played) {
                    this.getInteractionListener().sa_rewardVideoDidPlayFinish();
                    this.getInteractionListener().sa_rewardVideoDidRewardEffective(true);
                }
                break;
            case ERROR:
                if (this.getStatus() == AdStatus.Played) {
                    this.getInteractionListener().sa_rewardVideoDidRewardEffective(false);
                }
                break;
        }
    }
}
