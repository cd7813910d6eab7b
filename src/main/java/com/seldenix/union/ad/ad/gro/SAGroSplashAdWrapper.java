/*
 * Adapts the TTAdSdk splash API to AbstractSplashAd. doLoadAd requests one splash sized to the
 * screen and starts a timeout timer. onSplashAdLoad and onError settle the result under opWithLock
 * test-and-set blocks. doShowInContainer places the loaded splash view in a container and attaches
 * a listener. That listener moves the status from WillPlay to Played and forwards click, skip and
 * time-over events while Played.
 */
package com.seldenix.union.ad.ad.gro;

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

public class SAGroSplashAdWrapper extends AbstractSplashAd implements TTAdNative.SplashAdListener {
    /**
     * Null until onSplashAdLoad; doShowInContainer dereferences it, so showing requires a
     * completed load.
     */
    private TTSplashAd ad = null;
    public final static int REQUEST_AD_ONE_COUNT = 1;
    private TTAdNative mTTAdNative;

    @Override
    public AdPrice doGetPrice() {
        // Reports a zero price rather than null.
        return new AdPrice(0.0F, 0.0F);
    }

    @Override
    public void doLoadAd() {
        // Full screen width and height become the accepted image size of the request.
        int width = ScreenSizeUtils.getScreenWidth(YTApplicationUtils.getInstance().getContext());
        int height = ScreenSizeUtils.getScreenHeight(YTApplicationUtils.getInstance().getContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getSlotId()) //广告位id
                .setAdCount(REQUEST_AD_ONE_COUNT)
                .setImageAcceptedSize(width, height)

                .build();
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        mTTAdNative.loadSplashAd(adSlot, this);

        // Uses the bid timeout when bidding, otherwise the load timeout. A failure stage is
        // reported only in BidError.
        startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> {
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    @Override
    public void doBidAd() {
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        // Stored before success is signalled, so a show that follows success has the ad.
        ad = ttSplashAd;
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    @Override
    public void doShowInContainer(ViewGroup parent) {
        View splashView = ad.getSplashView();
        // Clearing the parent first leaves the splash view as the container's only child. If
        // either the view or the parent is null, nothing is added, but the listener is still
        // attached.
        if (splashView != null && parent != null) {
            parent.removeAllViews();
            parent.addView(splashView);
        }
        // Each call replaces the listener on the same SDK ad.
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (getStatus() == AdStatus.Played) {
                    getInteractionListener().sa_splashDidClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                // The only WillPlay to Played step; the other callbacks act only after it.
                if (getStatus() == AdStatus.WillPlay) {
                    setStatus(AdStatus.Played);
                    getInteractionListener().sa_splashDidShow();
                    getInteractionListener().sa_splashDidExposure();
                }
            }

            @Override
            public void onAdSkip() {
                if (getStatus() == AdStatus.Played) {
                    getInteractionListener().sa_splashDidSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                if (getStatus() == AdStatus.Played) {
                    getInteractionListener().sa_splashDidTimeOver();
                }
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(code, message);
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            // Passes an empty error callback, where the reward video wrapper passes null.
            doHandleAdError(error, error1 -> {
            });
        });
    }

    @Override
    public void onTimeout() {
        //开屏广告加载超时回调
    }

    @Override
    public boolean ready() {
        // Adds nothing to the base class readiness check.
        return super.ready();
    }
}
