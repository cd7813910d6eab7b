/*
 * Adapts a YOUTUI interstitial to the InterstitialAd lifecycle, for both bidding and plain
 * loading. A bid reports the request stage and then reuses the load path, which builds a
 * screen-sized request, starts the SDK load on the main thread and races it against a timeout
 * timer. SDK load and error callbacks run under opWithLock. Interaction callbacks are forwarded
 * only after onAdShow has moved the status from WillPlay to Played.
 */
package com.seldenix.union.ad.ad.youtui;

import android.app.Activity;
import android.content.Context;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.interstitial.InterstitialAd;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.util.ScreenSizeUtils;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.ytinterstitial.YtInterstitialAd;
import com.seldenix.union.ad.ytinterstitial.YtInterstitialInteractionListener;
import com.seldenix.union.ad.ytinterstitial.YtInterstitialLoadListener;
import com.seldenix.union.ad.ytsdk.YtAd;
import com.seldenix.union.ad.ytsdk.YtAdRequest;
import com.seldenix.union.ad.ytsdk.YtSdk;

public class SAYoutuiInterstitialAdWrapper extends InterstitialAd implements YtInterstitialLoadListener, YtInterstitialInteractionListener {
    /**
     * SDK ad handle, assigned on the main thread inside doLoadAd; price and show read it, so they
     * rely on that posted block having run.
     */
    private YtAd ad;
    private YtInterstitialAd interstitialAd;

    @Override
    public void doBidAd() {
        reportAdRequestStage();
        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        // ECPM arrives as a string and an empty one means no price; for "250" the price is 250 as
        // given and 2.5 after dividing by 100.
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
        // Interstitial requests ask for a single ad; the other YOUTUI wrappers here do not set a
        // count.
        request.setAdCount(1);
        request.setSlotId(getSlotId());

        // The SDK ad is created and loaded on the main thread; the timer below starts without
        // waiting for this block to run.
        YTMainHandlerUtils.safePostAtMainHandler(()-> {
            ad = YtSdk.getInstance().createAd(getActivity());
            ad.loadInterstitialAd(request, this);
        });

        // Bidding uses the bid timeout, otherwise the load timeout. On expiry the failure stage is
        // reported only when the status is BidError, then the error is handled with no extra
        // callback.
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
    public void doShowAtActivity(Activity activity) {
        ad.showInterstitialAd(activity);
    }

    @Override
    public void onAdClick() {
        // Clicks, dismissals and show errors that arrive before onAdShow has set Played are
        // dropped.
        if (getStatus() != AdStatus.Played) return;
        getInteractionListener().sa_InterstitialDidClick();
    }

    @Override
    public void onAdDismiss() {
        if (getStatus() != AdStatus.Played) return;
        getInteractionListener().sa_InterstitialDidClose();
    }

    public void onAdError(int code, String error) {
        if (getStatus() != AdStatus.Played) return;
        getInteractionListener().sa_InterstitialShowFail(new SAError(code, error));
    }

    @Override
    public void onAdShow() {
        // Only the first show from WillPlay counts: it flips to Played and sends show then
        // exposure, in that order.
        if (getStatus() != AdStatus.WillPlay) return;

        setStatus(AdStatus.Played);

        getInteractionListener().sa_InterstitialDidShow();
        getInteractionListener().sa_InterstitialDidExposure();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        opWithLock(defaultFailureTestAndSetBlock(), ()-> {
            SAError error = new SAError(errorCode, errorMessage);
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, (e)-> {
                // When the failure happens during playback, the host listener also gets a
                // show-failure.
                if (getStatus() == AdStatus.PlayError) {
                    getInteractionListener().sa_InterstitialShowFail(e);
                }
            });
        });
    }

    @Override
    public void onInterstitialAdLoad(YtInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        interstitialAd.setInteractionListener(this);
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    public void onSkippedVideo() {
        if (getStatus() != AdStatus.Played) return;
        getInteractionListener().sa_InterstitialDidSkip();
    }
}
