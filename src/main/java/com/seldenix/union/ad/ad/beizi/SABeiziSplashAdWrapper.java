/*
 * Loads a full-screen BeiZi splash ad and shows it in a container supplied by the caller. doLoadAd
 * creates the SplashAd on the main thread, sized to the screen, and starts a timeout timer. The
 * timer, onAdLoaded and onAdFailedToLoad each pass through a test-and-set block before ending the
 * load. onAdShown moves the status from WillPlay to Played, and clicks, countdown ticks and the
 * time-over report on close reach the listener only in Played.
 */
package com.seldenix.union.ad.ad.beizi;

import android.content.Context;
import android.view.ViewGroup;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.util.ScreenSizeUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.splash.AbstractSplashAd;
import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;

public class SABeiziSplashAdWrapper extends AbstractSplashAd implements AdListener {
    private SplashAd ad;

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
            Context context = YTApplicationUtils.getInstance().getContext();
            SplashAd splashAd = new SplashAd(getActivity(), null, getSlotId(), this, getLoadTimeout());
            // ad is set before loadAd, because the timeout, failure and close handlers all cancel
            // through it, and a failure can be reported while loadAd is still running.
            ad = splashAd;
            // The load is sized to the full screen, e.g. a 1080 by 2400 display gives loadAd(1080,
            // 2400).
            splashAd.loadAd(ScreenSizeUtils.getScreenWidth(context), ScreenSizeUtils.getScreenHeight(context));
        });

        startTimeoutTimer(getLoadTimeout(), defaultTimerTestAndSetBlock(), adError -> {
            // On expiry the SDK ad is cancelled before the timeout error is reported.
            ad.cancel(YTApplicationUtils.getInstance().getContext());
            doHandleAdError(adError, null);
        });
    }

    @Override
    public void doShowInContainer(ViewGroup viewGroup) {
        ad.show(viewGroup);
    }

    @Override
    public void onAdLoaded() {
        opWithLock(defaultSuccessTestAndSetBlock(), this::doHandleAdSuccess);
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(errorCode, "load fail");
            doHandleAdError(error, null);
        });
        // The cancel runs after the lock block, whichever way its test-and-set went.
        ad.cancel(YTApplicationUtils.getInstance().getContext());
    }

    @Override
    public void onAdShown() {
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);

            getInteractionListener().sa_splashDidShow();
            getInteractionListener().sa_splashDidExposure();
        }
    }

    @Override
    public void onAdClicked() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_splashDidClick();
        }
    }

    @Override
    public void onAdClosed() {
        if (getStatus() == AdStatus.Played) {
            // A close while Played is reported as the splash time running out; the cancel below
            // runs in every status.
            getInteractionListener().sa_splashDidTimeOver();
        }
        ad.cancel(YTApplicationUtils.getInstance().getContext());
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        if (getStatus() == AdStatus.Played) {
            // Passes the SDK's remaining milliseconds straight to the listener.
            getInteractionListener().sa_splashLifeTime(millisUntilFinished);
        }
    }
}
