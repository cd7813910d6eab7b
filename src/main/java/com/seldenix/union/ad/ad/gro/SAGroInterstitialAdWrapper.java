/*
 * Loads and shows one full-screen video ad from the ad SDK as an InterstitialAd. doLoadAd requests
 * a single ad and starts a timeout timer. Success is reported only when the SDK says the video is
 * cached; at that point the ad is stored and this object becomes its interaction listener. Show,
 * click, skip and close callbacks then map onto the interstitial listener, gated by status.
 */
package com.seldenix.union.ad.ad.gro;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.interstitial.InterstitialAd;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class SAGroInterstitialAdWrapper extends InterstitialAd implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Null until onFullScreenVideoCached runs; doShowAtActivity needs it set.
     */
    private TTFullScreenVideoAd ad;

    @Override
    public void doLoadAd() {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(getSlotId())
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .build();
        adNative.loadFullScreenVideoAd(slot,this);
        // Uses the bid timeout when bidding and the load timeout otherwise. On expiry, a BidError
        // status also reports the response failure.
        startTimeoutTimer((isBidding() ? getBidTimeout() : getLoadTimeout()), this.defaultTimerTestAndSetBlock(), (e) -> {
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(e);
            }
            doHandleAdError(e,null);
        });
    }

    @Override
    public void doShowAtActivity(Activity activity) {
        ad.showFullScreenVideoAd(activity);
    }

    @Override
    public void doBidAd() {

    }

    @Override
    public AdPrice doGetPrice() {
        return null;
    }

    //<editor-fold desc="全屏视频广告回调">
    @Override
    public void onAdClose() {
        // These callbacks call the interaction listener directly, so one must be set before the ad
        // is shown; close is forwarded only after Played.
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidClose();
        }
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onAdShow() {
        // The move from WillPlay to Played happens once, so a repeated onAdShow sends no second
        // show or exposure.
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            getInteractionListener().sa_InterstitialDidShow();
            getInteractionListener().sa_InterstitialDidExposure();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        // Clicks are dropped unless the ad has shown.
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidClick();
        }
    }

    @Override
    public void onSkippedVideo() {
        // Skips are forwarded only after the ad has shown.
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidSkip();
        }
    }
    //</editor-fold>

    //<editor-fold desc="全屏视频广告请求回调">
    @Override
    public void onError(int code, String message) {
        this.opWithLock(this.defaultFailureTestAndSetBlock(),()->{
            SAError e = new SAError(code, message);
            // A BidError status also reports the response failure before the shared error
            // handling.
            if (SAGroInterstitialAdWrapper.this.getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(e);
            }
            doHandleAdError(e,null);
        });
    }

    /**
     * A load alone does nothing; success waits for the cached callback that receives the ad.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

    }

    /**
     * Only the overload that receives the ad acts on caching.
     */
    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // The ad and its listener are stored before the guarded success block runs, so a later
        // show finds them in place.
        this.ad = ad;
        ad.setFullScreenVideoAdInteractionListener(this);
        this.opWithLock(this.defaultSuccessTestAndSetBlock(),()->{
            // The success stage is reported only when the status reads Bidded.
            if (SAGroInterstitialAdWrapper.this.getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }
    //</editor-fold>
}
