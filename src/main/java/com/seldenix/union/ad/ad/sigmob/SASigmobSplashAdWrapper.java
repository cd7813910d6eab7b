/*
 * Adapts a Sigmob splash ad to the framework's AbstractSplashAd lifecycle, with this object acting
 * as the SDK listener. doBidAd reports the request stage and then reuses doLoadAd, which creates a
 * WindSplashAD, starts its load and arms a timeout. Load success and load failure pass through
 * opWithLock with the base class's test-and-set blocks before being handed to the common handlers.
 * Show, click, skip and close are forwarded to the interaction listener only when the status shows
 * the ad is about to play or playing. The windSplashAD field is set in doLoadAd, and doGetPrice,
 * doShowInContainer and ready read it without a null check, so they rely on a load having started.
 */
package com.seldenix.union.ad.ad.sigmob;

import android.view.ViewGroup;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.splash.AbstractSplashAd;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class SASigmobSplashAdWrapper extends AbstractSplashAd implements WindSplashADListener {
    private WindSplashAD windSplashAD;

    /**
     * Checks for null, so the timeout handler and any SDK callback can call this even when no SDK
     * ad exists yet.
     */
    private void destroyAd() {
        if (this.windSplashAD!=null) {
            this.windSplashAD.destroy();
        }
    }

    @Override
    public void doBidAd() {
        this.reportAdRequestStage();
        this.doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        // The SDK reports ecpm as a string. It is parsed as an integer, and the second AdPrice
        // value is that integer divided by 100, so "1500" gives 1500 and 15.0. An empty string
        // yields no price, and a non-integer string throws NumberFormatException.
        String ecpm = this.windSplashAD.getEcpm();
        if (StringUtils.isEmpty(ecpm)) {
            return null;
        }
        int price = Integer.parseInt(ecpm);
        return new AdPrice(price, price/100f);
    }

    @Override
    public void doLoadAd() {
        WindSplashAdRequest request = new WindSplashAdRequest(this.getSlotId(), null, null);
        WindSplashAD windSplashAD = new WindSplashAD(request, this);
        windSplashAD.loadAd();
        this.windSplashAD = windSplashAD;
        // The bidding path waits for the bid timeout and the plain load path waits for the load
        // timeout.
        long timeout = isBidding()? getBidTimeout(): getLoadTimeout();
        // On timeout the SDK ad is destroyed. A response failure is reported only when the status
        // is BidError, and then the error goes to the common error handling.
        startTimeoutTimer(timeout, defaultTimerTestAndSetBlock(), e->{
            destroyAd();
            if (getStatus()==AdStatus.BidError) {
                reportAdResponseFailureStage(e);
            }
            doHandleAdError(e, null);
        });
    }

    @Override
    public void doShowInContainer(ViewGroup container) {
        if (this.isBidding()) {
            // Before showing a bid winner, the SDK is told the auction price, which is the item
            // price times 100 truncated to an int, so a price of 15.5 is sent as 1550.
            this.windSplashAD.sendWinNotificationWithInfo(new HashMap<String, Object>(){{
                put("AUCTION_PRICE", (int)(getItem().getPrice()*100));
            }});
        }
        this.windSplashAD.show(container);
    }

    @Override
    public void onSplashAdClick(String placementId) {
        // Clicks count only after onSplashAdShow has moved the status to Played.
        if (this.getStatus()==AdStatus.Played) {
            this.getInteractionListener().sa_splashDidClick();
        }
    }

    @Override
    public void onSplashAdClose(String placementId) {
        if (this.getStatus()==AdStatus.Played) {
            this.getInteractionListener().sa_splashDidTimeOver();
        }
        // Close destroys the SDK ad whatever the status is.
        destroyAd();
    }

    @Override
    public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {
        opWithLock(defaultFailureTestAndSetBlock(), ()->{
            SAError error = new SAError(windAdError.getErrorCode(), windAdError.getMessage());
            if (this.getStatus()==AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
        // Runs outside the locked block, so the SDK ad is destroyed even when the failure block
        // does not run.
        destroyAd();
    }

    @Override
    public void onSplashAdLoadSuccess(String placementId) {
        opWithLock(defaultSuccessTestAndSetBlock(), ()->{
            // A successful response is reported only on the bidding path, which is when the status
            // is Bidded.
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    @Override
    public void onSplashAdShow(String placementId) {
        // A show moves WillPlay to Played once. A repeated show event finds Played and fires
        // nothing.
        if (this.getStatus()==AdStatus.WillPlay) {
            this.setStatus(AdStatus.Played);
            this.getInteractionListener().sa_splashDidShow();
            this.getInteractionListener().sa_splashDidExposure();
        }
    }

    @Override
    public void onSplashAdShowError(WindAdError winAdError, String placementId) {
        // A show error counts only before the ad has played. It moves the status to PlayError and
        // passes along the SDK's code and message. The ad is destroyed either way.
        if (this.getStatus()==AdStatus.WillPlay) {
            this.setStatus(AdStatus.PlayError);
            SAError error = new SAError(
                    winAdError.getErrorCode(),
                    winAdError.getMessage()
            );
            this.getInteractionListener().sa_splashShowFail(error);
        }
        destroyAd();
    }

    @Override
    public void onSplashAdSkip(String placementId) {
        if (this.getStatus()==AdStatus.Played) {
            this.getInteractionListener().sa_splashDidSkip();
        }
    }

    @Override
    public boolean ready() {
        // Both the base class's state and the SDK ad must report ready.
        return super.ready() && windSplashAD.isReady();
    }
}
