/*
 * Adapts a bytedance openadsdk splash ad to AbstractSplashAd. doLoadAd requests one ad sized to
 * the screen and starts a timeout timer, and onSplashAdLoad or onError then settles the load under
 * opWithLock. doShowInContainer puts the loaded view into a container and attaches the interaction
 * listener. The shared status decides which events reach the listener: a show moves WillPlay to
 * Played, and click, skip and time-over are forwarded only in Played.
 */
package com.seldenix.union.ad.ad.csj;

import android.view.View;
import android.view.ViewGroup;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.util.ScreenSizeUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.splash.AbstractSplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SACSJSplashAdWrapper extends AbstractSplashAd implements TTAdNative.SplashAdListener {

    public static final int REQUEST_AD_ONE_COUNT = 1;

    /**
     * Null until onSplashAdLoad; doShowInContainer dereferences it, so showing requires a
     * successful load.
     */
    private TTSplashAd ad = null;

    @Override
    public AdPrice doGetPrice() {
        // Reports a zero price rather than no price.
        return new AdPrice(0, 0);
    }

    @Override
    public boolean ready() {
        return super.ready();
    }

    /**
     * Image and express sizes are both set to the screen size in pixels, e.g. 1080 by 2340; one ad
     * is requested, with deep links and autoplay on.
     */
    @Override
    public void doLoadAd() {
        //*******************获取设备屏幕宽度***********************
        int widthPixels = ScreenSizeUtils.getScreenWidth(YTApplicationUtils.getInstance().getContext());
        //********************获取设备屏幕高度**********************
        int heightPixels = ScreenSizeUtils.getScreenHeight(YTApplicationUtils.getInstance().getContext());
        //*******************创建AdSlot对象***********************
        AdSlot adSlot = new AdSlot.Builder()
                // 必填参数：开屏广告代码位ID
                .setCodeId(getSlotId())
                //是否支持DeepLink
                .setSupportDeepLink(true)
                .setAdCount(REQUEST_AD_ONE_COUNT)
                .setImageAcceptedSize(widthPixels, heightPixels)
                .setExpressViewAcceptedSize(widthPixels, heightPixels)
                .setIsAutoPlay(true)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(YTApplicationUtils.getInstance().getContext());
        ttAdNative.loadSplashAd(adSlot, this);
        // As in the reward video wrapper, the bid timeout is used when bidding and the load
        // timeout otherwise; a BidError status adds a failure report before the error is handled.
        this.startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> {
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            this.doHandleAdError(error, null);
        });
    }

    @Override
    public void doBidAd() {

    }

    @Override
    public void onError(int code, String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(code, message);
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            // The consumer reports a show failure only when the status is PlayError after
            // doHandleAdError, so the error reaches the listener only in that status.
            this.doHandleAdError(error, error1 -> {
                if (this.getStatus() == AdStatus.PlayError) {
                    getInteractionListener().sa_splashShowFail(error1);
                }
            });
        });
    }

    /**
     * The SDK's own timeout callback does nothing; slow loads are covered by the timer started in
     * doLoadAd.
     */
    @Override
    public void onTimeout() {

    }

    @Override
    public void onSplashAdLoad(TTSplashAd loadedAd) {
        // Stored outside the lock, so the ad is kept even when the success block does not run.
        this.ad = loadedAd;
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            if (this.getStatus() == AdStatus.Bidded) {
                this.reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    @Override
    public void doShowInContainer(ViewGroup container) {
        View view = this.ad.getSplashView();
        // The container is cleared and refilled only when both the SDK view and the container
        // exist; the listener below is attached either way.
        if (view != null && container != null) {
            container.removeAllViews();
            container.addView(view);
        }
        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                if (SACSJSplashAdWrapper.this.getStatus() == AdStatus.Played) {
                    SACSJSplashAdWrapper.this.getInteractionListener().sa_splashDidClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {

                // Only a show while the status is WillPlay counts: it moves the status to Played
                // and fires show then exposure.
                if (SACSJSplashAdWrapper.this.getStatus() == AdStatus.WillPlay) {
                    SACSJSplashAdWrapper.this.setStatus(AdStatus.Played);
                    SACSJSplashAdWrapper.this.getInteractionListener().sa_splashDidShow();
                    SACSJSplashAdWrapper.this.getInteractionListener().sa_splashDidExposure();
                }
            }

            @Override
            public void onAdSkip() {
                // Skip and, below, time-over are forwarded only after a show has moved the status
                // to Played.
                if (SACSJSplashAdWrapper.this.getStatus() == AdStatus.Played) {
                    getInteractionListener().sa_splashDidSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                if (SACSJSplashAdWrapper.this.getStatus() == AdStatus.Played) {
                    getInteractionListener().sa_splashDidTimeOver();
                }
            }
        });
    }

}
