/*
 * Drives one Oneway interstitial ad through the framework's load, show and event lifecycle, and
 * acts as its own SDK listener. doLoadAd creates and loads the SDK ad and starts a load timer. The
 * ready, error and timer paths each run under opWithLock with the base class's test-and-set
 * blocks. Display events reach the interaction listener only in the expected status, and onAdShow
 * moves WillPlay to Played.
 */
package com.seldenix.union.ad.ad.oneway;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.interstitial.InterstitialAd;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class SAOnewayInterstitialAdWrapper extends InterstitialAd implements OWInterstitialAdListener {

    private OWInterstitialAd interstitialAd;
    private OWInterstitialImageAd interstitialImageAd;

    @Override
    public AdPrice doGetPrice() {
        return null;
    }

    @Override
    public boolean ready() {
        // Because of short-circuiting, the SDK ad is queried only after the base class reports
        // ready; the SDK ad is created in doLoadAd.
        return super.ready() && this.interstitialAd.isReady();
    }

    @Override
    public void doBidAd() {

    }

    @Override
    public void doLoadAd() {
        interstitialAd = new OWInterstitialAd(this.getActivity(), this.getSlotId(), this);
        interstitialAd.loadAd();
        // On timeout the SDK ad is destroyed first, and the timer's error is reported after that.
        startTimeoutTimer(this.getLoadTimeout(), this.defaultTimerTestAndSetBlock(), (err) ->{
            this.destroyAd();
            doHandleAdError(err, null);
        });
    }

    @Override
    public void doShowAtActivity(Activity activity) {
        interstitialAd.show(activity);
    }

    @Override
    public void onAdReady() {
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            // The response stage is reported only when the ad had been bidded; a plain load goes
            // straight to success handling.
            if (this.getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    @Override
    public void onAdShow(String tag) {
        if (this.getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            this.getInteractionListener().sa_InterstitialDidShow();
            this.getInteractionListener().sa_InterstitialDidExposure();
        }
    }

    @Override
    public void onAdClick(String tag) {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_InterstitialDidClick();
        }
    }

    @Override
    public void onAdClose(String tag, OnewayAdCloseType onewayAdCloseType) {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_InterstitialDidClose();
        }
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            // The SDK error's enum ordinal becomes the numeric error code, and the SDK message is
            // kept as the text.
            SAError err = new SAError(onewaySdkError.ordinal(), message);
            if (this.getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(err);
            }
            doHandleAdError(err, null);
            this.destroyAd();
        });
    }

    @Override
    public void onAdFinish(String tag, OnewayAdCloseType onewayAdCloseType, String sessionId) {
        // Only SKIPPED and ERROR are acted on, and other close types have no effect. A failed
        // display reports code 2 with the tag as the message, even when onAdShow has not yet moved
        // the status to Played.
        switch (onewayAdCloseType) {
            case SKIPPED:
                if (this.getStatus() == AdStatus.Played) {
                    this.getInteractionListener().sa_InterstitialDidSkip();
                }
                break;
            case ERROR:
                if (this.getStatus() == AdStatus.WillPlay || this.getStatus() == AdStatus.Played) {
                    this.getInteractionListener().sa_InterstitialShowFail(new SAError(2, tag));
                }
                break;
        }
    }

    private void destroyAd() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destory();
        }
    }

}
