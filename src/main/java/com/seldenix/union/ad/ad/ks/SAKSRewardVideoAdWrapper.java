/*
 * Drives one Kuaishou reward video ad through bid or load, price, show and playback events for the
 * shared reward video base class. doLoadAd requests a single ad and starts a timeout timer, using
 * the bid timeout while bidding and the load timeout otherwise. Load success, SDK error, empty
 * result and timeout each reach the base class through opWithLock or the timer with their own
 * test-and-set block. After a load succeeds, this object becomes the ad's interaction listener,
 * and the status moves from WillPlay to Played when playback starts, which gates what is forwarded
 * to the app's interaction listener.
 */
package com.seldenix.union.ad.ad.ks;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.rewardvideo.AbstractRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class SAKSRewardVideoAdWrapper extends AbstractRewardVideoAd implements KsRewardVideoAd.RewardAdInteractionListener {
    /**
     * Set from the first ad in a successful load result; doGetPrice, doShow and ready all read it.
     */
    private KsRewardVideoAd ad;

    @Override
    public boolean ready() {
        // Ready needs both the base-class state and the SDK's own view that the ad can still be
        // shown.
        return super.ready() && ad.isAdEnable();
    }

    /**
     * Shared failure path for SDK errors, empty results and an unparsable slot id; a failure is
     * reported as a response stage only while the status is BidError.
     */
    private void handleKSFailure(SAError error) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    private void handleKSSuccess() {
        // Registering here, inside the success lock, routes every later playback callback to the
        // methods below.
        ad.setRewardAdInteractionListener(this);
    }

    @Override
    public void doBidAd() {
        reportAdRequestStage();
        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        int price = ad.getECPM();
        // A negative ECPM is returned as no price (null).
        if (price < 0) return null;
        // The second value is the ECPM divided by 100; for example, an ECPM of 1250 gives
        // AdPrice(1250, 12.5).
        return new AdPrice(price, ((float)price)/100);
    }

    @Override
    public void doLoadAd() {
        long adSlotID;
        try {
            // A slot id that does not parse as a long fails the load at once, without contacting
            // the SDK or starting the timer.
            adSlotID = Long.parseLong(getSlotId()); // 填写广告位Id
        } catch (Exception e) {
            handleKSFailure(SAError.INVALID_SLOT_ID_ERROR);
            return;
        }
        KsScene scene = new KsScene.Builder(adSlotID) // 此处 adSlotId 填写您的广告位 (必填)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                SAError saError = new SAError(code, msg);
                handleKSFailure(saError);
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                if (adList != null && !adList.isEmpty()) {
                    // Only the first ad is kept; it is stored before the lock, so it is in place
                    // when handleKSSuccess registers the listener.
                    ad = adList.get(0);
                    opWithLock(defaultSuccessTestAndSetBlock(), () -> {
                        if (getStatus() == AdStatus.Bidded) {
                            reportAdResponseSuccessStage();
                        }
                        handleKSSuccess();
                        doHandleAdSuccess();
                    });
                } else {
                    // A null or empty list counts as no available ad and takes the normal failure
                    // path.
                    SAError saError = SAError.NO_AVAILABLE_AD;
                    handleKSFailure(saError);
                }
            }
        });
        // Started right after the request; its error handling mirrors handleKSFailure, with the
        // timer's own test-and-set block passed in.
        startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> {
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    @Override
    public void doShow(Activity activity) {
        if (isBidding()) {
            // The winning price is multiplied by 100 and truncated; for example, 12.345 becomes
            // 1234.5 and then 1234.
            ad.setBidEcpm((int)Float.valueOf(getItem().getPrice()*100).longValue());
        }
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(!isMuted()) // 设置初始音量大小
                .build();
        ad.showRewardVideoAd(activity, videoPlayConfig);
    }

    @Override
    public void onAdClicked() {
        // onVideoPlayStart moves WillPlay to Played; this and the other event callbacks forward
        // only in Played, except a play error, which is also forwarded in WillPlay.
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidClick();
        }
    }

    @Override
    public void onPageDismiss() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidClose();
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if (getStatus() == AdStatus.WillPlay || getStatus() == AdStatus.Played) {
            // A play error is forwarded without changing status, and the extra code is passed as
            // the error message text.
            getInteractionListener().sa_rewardVideoShowFail(new SAError(code, String.valueOf(extra)));
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidPlayFinish();
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (getStatus() == AdStatus.WillPlay) {
            // Moving to Played first means show and exposure fire at most once per WillPlay, and
            // it enables the click, close, finish, skip and reward callbacks.
            setStatus(AdStatus.Played);
            getInteractionListener().sa_rewardVideoDidShow();
            getInteractionListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidSkip();
        }
    }

    @Override
    public void onRewardVerify() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidRewardEffective(true);
        }
    }

    @Override
    public void onExtraRewardVerify(int rewardCount) {

    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {

    }
}
