/*
 * Loads and shows one CSJ full-screen video ad as an interstitial. doLoadAd requests one ad and
 * starts a timeout timer. The ad counts as ready only when the cached callback that carries it
 * arrives; the ad is stored there, and success is then handled under the success lock. onError and
 * the timer end the load through doHandleAdError. The first show moves the status from WillPlay to
 * Played, and click, skip and close are forwarded only after that. doBidAd does nothing and no
 * price is available.
 */
package com.seldenix.union.ad.ad.csj;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.interstitial.InterstitialAd;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class SACSJInterstitialAdWrapper extends InterstitialAd
        implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    private TTFullScreenVideoAd ad;

    @Override
    public void doLoadAd() {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(YTApplicationUtils.getInstance().getContext());
        ttAdNative.loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId(getSlotId()) //广告位id
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(1) //请求广告数量
                .setSupportDeepLink(true)
                .build(), this);
        // Uses the bid timeout while bidding and the load timeout otherwise. The failure stage is
        // reported only when the status is BidError.
        this.startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), this.defaultTimerTestAndSetBlock(), (error) -> {
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            SACSJInterstitialAdWrapper.this.doHandleAdError(error, null);
        });
    }

    /**
     * 竞价
     */
    @Override
    public void doBidAd() {
    }

    /**
     * 加载成功
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

    }

    /**
     * 缓存成功
     */
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // The ad is stored before the lock test so that doShowAtActivity can reach it. The
        // interaction listener is attached here so that show and click events arrive.
        this.ad = ad;
        ad.setFullScreenVideoAdInteractionListener(this);
        opWithLock(this.defaultSuccessTestAndSetBlock(), () -> {
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            SACSJInterstitialAdWrapper.this.doHandleAdSuccess();
        });
    }

    @Override
    public void onError(int errCode, String errMsg) {
        opWithLock(this.defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(errCode, errMsg);
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            SACSJInterstitialAdWrapper.this.doHandleAdError(error, null);
        });
    }

    @Override
    public AdPrice doGetPrice() {
        return null;
    }

    /**
     * 播放
     */
    @Override
    public void doShowAtActivity(Activity activity) {
        // Requires onFullScreenVideoCached(ad) to have run first; until then ad is null and this
        // call throws NullPointerException.
        ad.showFullScreenVideoAd(activity);
    }

    /**
     * The no-argument cached callback is ignored; only the overload that receives the ad stores it
     * and completes the load.
     */
    @Override
    public void onFullScreenVideoCached() {

    }

    /**
     * 点击
     */
    @Override
    public void onAdVideoBarClick() {
        if (getStatus() == AdStatus.Played) {
            // The interaction listener is called without a null check, here and in the show, skip
            // and close callbacks.
            getInteractionListener().sa_InterstitialDidClick();
        }
    }

    /**
     * 曝光
     */
    @Override
    public void onAdShow() {
        // This guard sends show and exposure only once, because a second onAdShow finds the status
        // already Played.
        if (getStatus() == AdStatus.WillPlay) {
            setStatus((AdStatus.Played));
            getInteractionListener().sa_InterstitialDidShow();
            getInteractionListener().sa_InterstitialDidExposure();
        }
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidSkip();
        }
    }

    @Override
    public void onAdClose() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidClose();
        }
    }
}
