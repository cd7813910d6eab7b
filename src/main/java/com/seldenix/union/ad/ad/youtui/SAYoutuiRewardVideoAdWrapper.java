/*
 * Adapts a YOUTUI rewarded video to the AbstractRewardVideoAd lifecycle. Bidding reports the
 * request stage and then follows the load path: a screen-sized request is built, the SDK ad is
 * created and loaded on the main thread, and a timeout timer races the load. Load results and SDK
 * errors go through opWithLock. Playback callbacks such as click, close, reward, completion and
 * video error are forwarded only once onAdShow has moved the status from WillPlay to Played. The
 * activity used to create the SDK ad is held weakly.
 */
package com.seldenix.union.ad.ad.youtui;

import android.app.Activity;
import android.content.Context;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.rewardvideo.AbstractRewardVideoAd;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.util.ScreenSizeUtils;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.ytrewardvideo.YtRewardVideoAd;
import com.seldenix.union.ad.ytrewardvideo.YtRewardVideoInteractionListener;
import com.seldenix.union.ad.ytrewardvideo.YtRewardVideoLoadListener;
import com.seldenix.union.ad.ytsdk.YtAd;
import com.seldenix.union.ad.ytsdk.YtAdRequest;
import com.seldenix.union.ad.ytsdk.YtSdk;

import java.lang.ref.WeakReference;

public class SAYoutuiRewardVideoAdWrapper extends AbstractRewardVideoAd implements YtRewardVideoLoadListener, YtRewardVideoInteractionListener {
    private YtAd ad;
    private YtRewardVideoAd rewardVideoAd;
    /**
     * Weak so the wrapper does not keep the activity alive; getActivity returns null once it has
     * been collected.
     */
    private WeakReference<Activity> activityWeakReference;

    @Override
    public void doBidAd() {
        reportAdRequestStage();
        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        // An empty ECPM string yields no price; "250" gives 250 as given and 2.5 after dividing by
        // 100.
        String ecpm = ad.getECPM();
        if (StringUtils.isEmpty(ecpm)) {
            return null;
        }
        int ecpmValue = Integer.parseInt(ecpm);
        return new AdPrice(ecpmValue, ecpmValue / 100.0f);
    }

    @Override
    public void doLoadAd() {
        Context context = YTApplicationUtils.getInstance().getContext();
        YtAdRequest request = new YtAdRequest();
        int width = ScreenSizeUtils.getScreenWidth(context);
        int height = ScreenSizeUtils.getScreenHeight(context);

        request.setExpressWidth(ScreenSizeUtils.getScreenWidth(context));
        request.setExpressHeight(ScreenSizeUtils.getScreenHeight(context));
        request.setWidth(width);
        request.setHeight(height);
        request.setSlotId(getSlotId());

        YTMainHandlerUtils.safePostAtMainHandler(() ->{
            // Runs on the main thread; the ad field is assigned only after the load call, so price
            // and show see it only after this block completes.
            YtAd youtuiAd = YtSdk.getInstance().createAd(getActivity());
            youtuiAd.loadRewardVideoAd(request, this);
            ad = youtuiAd;
        });

        // Bidding uses the bid timeout, otherwise the load timeout; a BidError status on expiry
        // also reports the failure stage.
        startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(),
                defaultTimerTestAndSetBlock(),
                (error) -> {
                    if (getStatus() == AdStatus.BidError) {
                        reportAdResponseFailureStage(error);
                    }
                    doHandleAdError(error, null);
                });
    }

    @Override
    public void doShow(Activity activity) {
        ad.showRewardVideoAd(activity);
    }

    public Activity getActivity() {
        return activityWeakReference.get();
    }

    @Override
    public void onAdClick() {
        if (getStatus() !=  AdStatus.Played) return;
        getInteractionListener().sa_rewardVideoDidClick();
    }

    @Override
    public void onAdClose() {
        if (getStatus() !=  AdStatus.Played) return;
        getInteractionListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onAdShow() {
        // The first show from WillPlay sets Played and sends show, then exposure; the later
        // playback callbacks depend on this state.
        if (getStatus() !=  AdStatus.WillPlay) return;
        setStatus(AdStatus.Played);
        getInteractionListener().sa_rewardVideoDidShow();
        getInteractionListener().sa_rewardVideoDidExposure();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(errorCode, errorMessage);
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, (e) -> {
                // A failure during playback also reaches the host listener as a show-failure.
                if (getStatus() == AdStatus.PlayError) {
                    getInteractionListener().sa_rewardVideoShowFail(e);
                }
            });
        });
    }

    @Override
    public void onRewardVerify() {
        if (getStatus() !=  AdStatus.Played) return;
        // Any reward verification during playback is forwarded as effective, with no further
        // check.
        getInteractionListener().sa_rewardVideoDidRewardEffective(true);
    }

    @Override
    public void onRewardVideoAdLoad(YtRewardVideoAd rewardVideoAd) {
        // The interaction listener is attached before the locked block so that playback callbacks
        // reach this wrapper.
        this.rewardVideoAd = rewardVideoAd;
        rewardVideoAd.setInteractionListener(this);
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    @Override
    public void onVideoComplete() {
        if (getStatus() !=  AdStatus.Played) return;
        getInteractionListener().sa_rewardVideoDidPlayFinish();
    }

    @Override
    public void onVideoError() {
        if (getStatus() !=  AdStatus.Played) return;
        // A video error while playing is reported with the fixed exposure-failure error rather
        // than an SDK code.
        getInteractionListener().sa_rewardVideoShowFail(SAError.EXPOSURE_FAIL_ERROR);
    }

    public void setActivity(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

}
