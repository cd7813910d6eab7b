/*
 * Drives a Baidu ExpressInterstitialAd through bid, load and show for the interstitial framework.
 * doLoadAd creates the ad and arms a timeout. onAdCacheSuccess completes the load, while
 * onAdFailed, onAdCacheFailed, onNoAd and the timer fail it, each through opWithLock with a
 * success or failure test-and-set block. The failure paths also destroy the ad. Exposure moves
 * WillPlay to Played, after which clicks and closes reach the listener.
 */
package com.seldenix.union.ad.ad.baidu;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.interstitial.InterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

public class SABaiduInterstitialAdWrapper extends InterstitialAd implements ExpressInterstitialListener {

    private ExpressInterstitialAd ad;

    @Override
    public void doBidAd() {
        // Bidding adds only the request-stage report before taking the same load path.
        reportAdRequestStage();
        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        // ad is assigned by doLoadAd, so pricing depends on a prior load.
        String price = ad.getECPMLevel();
        if (StringUtils.isEmpty(price)) return null;
        // An eCPM level of "350" gives AdPrice(350, 3.5f); an empty level gives null.
        int number = Integer.parseInt(price);
        return new AdPrice(number, number / 100.0f);
    }

    @Override
    public void doLoadAd() {
        // Built with the application context rather than an activity, and the listener is set
        // before load() is called.
        ExpressInterstitialAd interstitialAd = new ExpressInterstitialAd(YTApplicationUtils.getInstance().getContext(), getSlotId());
        interstitialAd.setLoadListener(this);
        interstitialAd.load();
        this.ad = interstitialAd;
        startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> {
            // A timeout destroys the SDK ad before reporting the error.
            this.ad.destroy();
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    @Override
    public void doShowAtActivity(Activity activity) {
        if (isBidding()) {
            // The winning price goes back multiplied by 100 and truncated, the inverse of
            // doGetPrice: 3.5 becomes "350". The activity argument is not used.
            ad.biddingSuccess(String.valueOf((int) (getItem().getPrice() * 100.0f)));
        }
        ad.show();
    }

    @Override
    public boolean ready() {
        // Ready needs both the base checks and the SDK's isReady.
        return super.ready() && ad.isReady();
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // ExpressInterstitialListener
    //
    @Override
    public void onADLoaded() {

    }


    @Override
    public void onADExposed() {
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            getInteractionListener().sa_InterstitialDidShow();
            getInteractionListener().sa_InterstitialDidExposure();
        }
    }

    /**
     * Exposure failure is forwarded once the show has started, before or after Played.
     */
    @Override
    public void onADExposureFailed() {
        if (getStatus() == AdStatus.WillPlay || getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialShowFail(SAError.EXPOSURE_FAIL_ERROR);
        }
    }

    @Override
    public void onAdClick() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidClick();
        }
    }

    @Override
    public void onAdClose() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidClose();
        }
    }

    @Override
    public void onAdFailed(int reason, String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            // The SDK's reason and message become the error code and text.
            final SAError nError = new SAError(reason, message);
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(nError);
            }
            // Show failure reaches the listener only if error handling left the status at
            // PlayError.
            doHandleAdError(nError, e -> {
                if (getStatus() == AdStatus.PlayError) {
                    getInteractionListener().sa_InterstitialShowFail(e);
                }
            });
        });
        // Destroy runs after the lock, whatever the test-and-set decided.
        ad.destroy();
    }

    @Override
    public void onAdCacheSuccess() {
        // The load counts as successful only once the material is cached, not on onADLoaded, whose
        // body is empty.
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    @Override
    public void onAdCacheFailed() {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            // Cache failure comes with no SDK code, so a fixed material error is used.
            final SAError nError = SAError.MATERIAL_LOAD_FAIL_ERROR;
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(nError);
            }
            doHandleAdError(nError, null);
        });
        ad.destroy();
    }

    @Override
    public void onNoAd(int reason, String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            final SAError nError = new SAError(reason, message);
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(nError);
            }
            doHandleAdError(nError, null);
        });
        ad.destroy();
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }
}
