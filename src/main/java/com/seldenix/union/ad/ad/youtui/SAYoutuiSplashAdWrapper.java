/*
 * Adapts a YOUTUI splash ad to the AbstractSplashAd lifecycle, for bidding and loading. Bidding
 * reports the request stage and uses the load path, which builds a screen-sized request, loads the
 * splash on the main thread with the same timeout handed to the SDK, and starts a matching timer.
 * Load success, SDK errors and the SDK's own timeout all go through opWithLock. Click, skip and
 * time-over are forwarded only after onAdShow has set Played, and a loaded ad is shown by placing
 * it in the caller's container.
 */
package com.seldenix.union.ad.ad.youtui;

import android.content.Context;
import android.view.ViewGroup;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.splash.AbstractSplashAd;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.util.ScreenSizeUtils;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.ytsdk.YtAd;
import com.seldenix.union.ad.ytsdk.YtAdRequest;
import com.seldenix.union.ad.ytsdk.YtSdk;
import com.seldenix.union.ad.ytsplash.YtSplashAd;
import com.seldenix.union.ad.ytsplash.YtSplashInteractionListener;
import com.seldenix.union.ad.ytsplash.YtSplashLoadListener;

public class SAYoutuiSplashAdWrapper extends AbstractSplashAd implements YtSplashLoadListener, YtSplashInteractionListener {
    private YtAd ad;
    private YtSplashAd splashAd;

    @Override
    public void doBidAd() {
        reportAdRequestStage();
        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        // Empty ECPM means no price; "250" becomes 250 as given and 2.5 after dividing by 100.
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

        YTMainHandlerUtils.safePostAtMainHandler(()-> {
            YtAd youtuiAd = YtSdk.getInstance().createAd(getActivity());
            // The bid or load timeout is narrowed to int here; the timer below uses the same value
            // as a long.
            youtuiAd.loadSplashAd(request, null, (int)(isBidding() ? getBidTimeout() : getLoadTimeout()), this);
            ad = youtuiAd;
        });

        // On expiry, a BidError status also reports the failure stage before the error is handled.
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
    public void doShowInContainer(ViewGroup adContainer) {
        ad.showInContainer(adContainer);
    }

    @Override
    public void onAdClick() {
        if (getStatus() !=  AdStatus.Played) return;
        getInteractionListener().sa_splashDidClick();
    }

    @Override
    public void onAdShow() {
        // Only the first show from WillPlay counts; it sets Played and sends show, then exposure.
        if (getStatus() !=  AdStatus.WillPlay) return;
        setStatus(AdStatus.Played);
        getInteractionListener().sa_splashDidShow();
        getInteractionListener().sa_splashDidExposure();
    }

    @Override
    public void onAdSkip() {
        // Skip and time-over are both dropped unless the status is Played.
        if (getStatus() !=  AdStatus.Played) return;
            getInteractionListener().sa_splashDidSkip();
    }

    @Override
    public void onAdTimeOver() {
        if (getStatus() !=  AdStatus.Played) return;
            getInteractionListener().sa_splashDidTimeOver();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        opWithLock(defaultFailureTestAndSetBlock(), ()-> {
            SAError error = new SAError(errorCode, errorMessage);
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, (e) -> {
                // A failure during display also reaches the host as a splash show-failure.
                if (getStatus() == AdStatus.PlayError) {
                    getInteractionListener().sa_splashShowFail(e);
                }
            });
        });
    }

    @Override
    public void onSplashAdLoad(YtSplashAd splashAd) {
        this.splashAd = splashAd;
        // Attached before the locked block so that interaction callbacks come back to this
        // wrapper.
        splashAd.setInteractionListener(this);

        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    public void onTimeOut() {
        // The SDK's timeout goes through the same failure guard as onError, using the fixed
        // load-timeout error and no show-failure callback.
        opWithLock(defaultFailureTestAndSetBlock(), ()-> {
            SAError error = SAError.LOAD_TIMEOUT_ERROR;
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }
}
