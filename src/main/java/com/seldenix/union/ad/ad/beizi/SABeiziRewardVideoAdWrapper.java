/*
 * Loads and shows a BeiZi rewarded video and maps the SDK's listener callbacks onto the core ad
 * lifecycle. doLoadAd creates the SDK ad on the main thread with the application context and
 * starts a timeout timer. The timer, the load-failed callback and the loaded callback each pass
 * through a test-and-set block before ending the load. After showing, onRewardedVideoAdShown moves
 * the status from WillPlay to Played, and reward, click, completion and close events reach the
 * interaction listener only in Played.
 */
package com.seldenix.union.ad.ad.beizi;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.rewardvideo.AbstractRewardVideoAd;
import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;

import java.lang.ref.WeakReference;

public class SABeiziRewardVideoAdWrapper extends AbstractRewardVideoAd implements RewardedVideoAdListener {
    /**
     * Created in doLoadAd's main-thread task; doShow, ready and destroyAd use it afterwards.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Held weakly so this wrapper does not keep an Activity alive; getActivity returns null once
     * it has been collected.
     */
    private WeakReference<Activity> activityWeakReference;

    @Override
    public AdPrice doGetPrice() {
        return null;
    }

    @Override
    public void doBidAd() {

    }

    @Override
    public void doLoadAd() {
        YTMainHandlerUtils.safePostAtMainHandler(() -> {
            rewardedVideoAd = new RewardedVideoAd(YTApplicationUtils.getInstance().getContext(), getSlotId(), this, getLoadTimeout(), 1);
            rewardedVideoAd.loadAd();
        });

        // On expiry the SDK ad is destroyed before the timeout error is reported.
        startTimeoutTimer(getLoadTimeout(), defaultTimerTestAndSetBlock(), adError -> {
            destroyAd();
            doHandleAdError(adError, null);
        });
    }

    @Override
    public void doShow(Activity activity) {
        // Shows in the activity passed by the caller, not the one stored through setActivity.
        rewardedVideoAd.showAd(activity);
    }

    @Override
    public boolean ready() {
        // Ready needs both the base checks and the SDK's own loaded flag.
        return super.ready() && rewardedVideoAd.isLoaded();
    }

    private void destroyAd() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
    }

    /**
     * A reward is reported only after the ad has been shown.
     */
    @Override
    public void onRewarded() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidRewardEffective(true);
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidClose();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(final int errorCode) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(errorCode, "load fail");
            // A failure while the status is BidError also gets a failure-stage report.
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }

            destroyAd();
            // If the status is PlayError when the error is handled, the listener is also told of a
            // show failure with that error.
            doHandleAdError(error, e -> {
                if (getStatus() == AdStatus.PlayError) {
                    getInteractionListener().sa_rewardVideoShowFail(e);
                }
            });
        });
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            // When the status is Bidded, a success-stage report comes before general success
            // handling.
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }

            doHandleAdSuccess();
        });
    }

    @Override
    public void onRewardedVideoAdShown() {
        // Only a show seen in WillPlay counts; the switch to Played opens the gate for later
        // reward, click, completion and close events.
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);

            getInteractionListener().sa_rewardVideoDidShow();
            getInteractionListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onRewardedVideoClick() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidClick();
        }
    }

    @Override
    public void onRewardedVideoComplete() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidPlayFinish();
        }
    }

    public void setActivity(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityWeakReference.get();
    }
}
