/*
 * Wraps an SDK interstitial ad in the library's InterstitialAd lifecycle. Bidding and plain
 * loading share one path: doBidAd reports the request stage and then calls doLoadAd, which creates
 * the SDK object, starts a full-screen or normal load and starts a timeout timer. The SDK reports
 * back to this same object as its listener. Render success or failure becomes the library's
 * success or error handling under opWithLock, and display events reach the interaction listener
 * only while the status is WillPlay or Played. doGetPrice, ready and doShowAtActivity all read
 * interstitialAD, so doLoadAd must have run first.
 */
package com.seldenix.union.ad.ad.gdt;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.interstitial.InterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class SAGDTInterstitialAdWrapper extends InterstitialAd implements UnifiedInterstitialADListener {
    /**
     * Replaced on every doLoadAd call and null before the first one, so every member that reads it
     * depends on a prior load.
     */
    private UnifiedInterstitialAD interstitialAD;

    @Override
    public void doBidAd() {
        reportAdRequestStage();

        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        // A negative eCPM returns null, meaning no price; otherwise an eCPM of 1500 gives
        // AdPrice(1500, 15.0f).
        int price = interstitialAD.getECPM();
        if (price < 0) {
            return null;
        }
        return new AdPrice(price, price / 100.0f);
    }

    @Override
    public void doLoadAd() {

        // This wrapper is passed as the listener, so the SDK's callbacks land in the methods
        // below.
        this.interstitialAD = new UnifiedInterstitialAD(this.getActivity(), this.getSlotId(), this);
        if (this.isFullScreen()) {
            interstitialAD.loadFullScreenAD();
        } else {
            this.interstitialAD.loadAD();
        }

        // The bid timeout applies while bidding and the load timeout otherwise. On expiry, a
        // failure stage is reported only when the status is BidError, and the error is then
        // handled with no show-failure callback.
        this.startTimeoutTimer(this.isBidding() ? this.getBidTimeout() : this.getLoadTimeout(), this.defaultTimerTestAndSetBlock(), (error) -> {
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            this.doHandleAdError(error, null);
        });
    }

    @Override
    public boolean ready() {
        // Both the base readiness check and the SDK's own validity check must pass.
        return super.ready() && this.interstitialAD.isValid();
    }

    @Override
    public void doShowAtActivity(Activity activity) {
        if (this.isBidding()) {
            // On a won bid the item price is scaled by 100 and truncated to int, so 12.345 is sent
            // as 1234.
            this.interstitialAD.sendWinNotification(new HashMap<String, Object>() {{
                this.put("expectCostPrice", (int) (getItem().getPrice() * 100));
            }});
        }
        // The same isFullScreen flag picks the show method here and the load method in doLoadAd,
        // so the two stay paired.
        if (this.isFullScreen()) {
            this.interstitialAD.showFullScreenAD(activity);
        } else {
            this.interstitialAD.show(activity);
        }
    }

    // UnifiedInterstitialADListener

    @Override
    public void onADReceive() {

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {
        // Converts the SDK error code and message into an SAError and runs the failure path under
        // opWithLock. The SDK object is destroyed afterwards either way.
        this.opWithLock(this.defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(adError.getErrorCode(), adError.getErrorMsg());
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            this.doHandleAdError(error, null);
        });
        this.interstitialAD.destroy();
    }

    @Override
    public void onADOpened() {
        // Only this callback moves the status from WillPlay to Played. The exposure, click and
        // close callbacks below require Played, so they are dropped if the ad never opened.
        if (this.getStatus() == AdStatus.WillPlay) {
            this.setStatus(AdStatus.Played);
            this.getInteractionListener().sa_InterstitialDidShow();
        }
    }

    @Override
    public void onADExposure() {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_InterstitialDidExposure();
        }
    }

    @Override
    public void onADClicked() {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_InterstitialDidClick();
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_InterstitialDidClose();
        }
    }

    @Override
    public void onRenderSuccess() {
        // Load success is signalled here on render success, not in onADReceive, which does
        // nothing.
        this.opWithLock(this.defaultSuccessTestAndSetBlock(), () -> {
            if (this.getStatus() == AdStatus.Bidded) {
                this.reportAdResponseSuccessStage();
            }
            this.doHandleAdSuccess();
        });
    }

    @Override
    public void onRenderFail() {
        this.opWithLock(this.defaultFailureTestAndSetBlock(), () -> {
            // A render failure carries no SDK error, so the fixed material-load error is used
            // instead.
            SAError error = SAError.MATERIAL_LOAD_FAIL_ERROR;
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            this.doHandleAdError(error, null);
        });
        this.interstitialAD.destroy();
    }
}
