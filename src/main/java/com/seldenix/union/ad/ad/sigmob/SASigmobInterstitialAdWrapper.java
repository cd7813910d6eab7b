/*
 * Adapts a Sigmob interstitial to the union InterstitialAd lifecycle, acting as its own SDK
 * listener. doBidAd reports the request stage and then uses the same path as doLoadAd, which
 * creates a fresh SDK ad and races it against a timeout timer. Load success, load failure and
 * timeout each go through a test-and-set block, the first two inside opWithLock. Show callbacks
 * move the status from WillPlay to Played, and click and close are forwarded only once Played.
 */
package com.seldenix.union.ad.ad.sigmob;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.interstitial.InterstitialAd;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import java.util.HashMap;

public class SASigmobInterstitialAdWrapper extends InterstitialAd implements WindNewInterstitialAdListener {
    private WindNewInterstitialAd interstitialAd;

    @Override
    public void doBidAd() {
        reportAdRequestStage();
        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        String ecpm = interstitialAd.getEcpm();
        if (StringUtils.isEmpty(ecpm)) {
            return null;
        }
        int ecpmInt = Integer.parseInt(ecpm);
        return new AdPrice(ecpmInt, ecpmInt / 100.0f);
    }

    @Override
    public void doLoadAd() {
        // Each load replaces the SDK ad with a new one for the current slot id, and the listener
        // is attached before loadAd.
        WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(getSlotId(), null, null);
        interstitialAd = new WindNewInterstitialAd(request);
        interstitialAd.setWindNewInterstitialAdListener(this);
        interstitialAd.loadAd();
        // Bid requests use the bid timeout and plain loads the load timeout. On expiry the SDK ad
        // is destroyed before the error is reported and handled.
        startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), defaultTimerTestAndSetBlock(), e -> {
            interstitialAd.destroy();
            if (getStatus() == AdStatus.BidError) reportAdResponseFailureStage(e);
            doHandleAdError(e, null);
        });
    }

    @Override
    public boolean ready() {
        // Both the wrapper state and the SDK must report ready.
        return super.ready() && interstitialAd.isReady();
    }

    @Override
    public void doShowAtActivity(Activity activity) {
        // After a bid, the SDK is told the auction price as the item price times 100, truncated to
        // int, so a price of 12.345 sends 1234.
        if (isBidding()) {
            interstitialAd.sendWinNotificationWithInfo(new HashMap<String, Object>() {{
                put("AUCTION_PRICE", (int)(getItem().getPrice() * 100));
            }});
        }
        // The activity argument is not passed on; the SDK is called with null.
        interstitialAd.show(null);
    }

    @Override
    public void onInterstitialAdClicked(String message) {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidClick();
        }
    }

    @Override
    public void onInterstitialAdClosed(String message) {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidClose();
        }
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(windAdError.getErrorCode(), windAdError.getMessage());
            if (getStatus() == AdStatus.BidError) reportAdResponseFailureStage(error);
            doHandleAdError(error, null);
        });
    }

    @Override
    public void onInterstitialAdLoadSuccess(String message) {
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            if (getStatus() == AdStatus.Bidded) reportAdResponseSuccessStage();
            doHandleAdSuccess();
        });
    }

    @Override
    public void onInterstitialAdPreLoadFail(String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            // A preload failure carries no SDK error, so it maps to NO_AVAILABLE_AD.
            SAError error = SAError.NO_AVAILABLE_AD;
            if (getStatus() == AdStatus.BidError) reportAdResponseFailureStage(error);
            doHandleAdError(error, null);
        });
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String message) {
        // 插屏广告预加载成功
    }

    @Override
    public void onInterstitialAdShow(String message) {
        // Only the first show from WillPlay counts. A repeated callback finds Played and returns
        // without firing the listener again.
        if (getStatus() != AdStatus.WillPlay) return;

        setStatus(AdStatus.Played);
        getInteractionListener().sa_InterstitialDidShow();
        getInteractionListener().sa_InterstitialDidExposure();
    }

    @Override
    public void onInterstitialAdShowError(WindAdError windAdError, String message) {
        // Show errors are forwarded only while a show is pending or running.
        if (getStatus() == AdStatus.WillPlay || getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialShowFail(new SAError(windAdError.getErrorCode(), windAdError.getMessage()));
        }
    }
}
