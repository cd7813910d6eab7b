/*
 * Loads one Oneway splash ad and shows it in a container the caller supplies, and acts as its own
 * SDK listener. The load timeout is given both to the SDK ad and to the base class timer. The
 * ready, error and timer results go through the base class's test-and-set blocks. onAdShow moves
 * the status from WillPlay to Played, and click and finish events are forwarded after that.
 */
package com.seldenix.union.ad.ad.oneway;

import android.view.ViewGroup;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.splash.AbstractSplashAd;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class SAOnewaySplashAdWrapper extends AbstractSplashAd implements OWSplashAdListener {

    private OWSplashAd owSplashAd;

    @Override
    public void onAdShow() {
        if (this.getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            this.getInteractionListener().sa_splashDidShow();
            this.getInteractionListener().sa_splashDidExposure();
        }
    }

    @Override
    public void onAdError(OnewaySdkError error, String msg) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError err = new SAError(error.ordinal(), msg);
            this.doHandleAdError(err, (obj) -> {
                if (this.getStatus() == AdStatus.PlayError) {
                    this.getInteractionListener().sa_splashShowFail((SAError) obj);
                }
            });
        });
        // This runs after the locked block, so the SDK ad is destroyed on every SDK error.
        this.destroyAd();
    }

    @Override
    public void onAdFinish() {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_splashDidTimeOver();
        }
        // The SDK ad is destroyed when it finishes, whatever the status is.
        this.destroyAd();
    }

    @Override
    public void onAdClick() {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_splashDidClick();
        }
    }

    @Override
    public void onAdReady() {
        opWithLock(defaultSuccessTestAndSetBlock(), this::doHandleAdSuccess);
    }

    @Override
    public AdPrice doGetPrice() {
        return null;
    }

    @Override
    public boolean ready() {
        // An unknown activity does not block readiness, but a known one must not be destroyed. For
        // example, once that activity is destroyed, ready() returns false even though the base
        // class says true.
        boolean res = true;
        if (this.getActivity() != null) {
            res = this.getActivity().isDestroyed() == false;
        }
        return super.ready() && res;
    }

    @Override
    public void doBidAd() {

    }

    @Override
    public void doLoadAd() {
        OWSplashAd splashAd = new OWSplashAd(this.getActivity(), this.getSlotId(), this, this.getLoadTimeout());
        splashAd.loadSplashAd();
        this.owSplashAd = splashAd;
        startTimeoutTimer(this.getLoadTimeout(), this.defaultTimerTestAndSetBlock(), (err) -> {
            this.destroyAd();
            doHandleAdError(err, null);
        });
    }

    @Override
    public void doShowInContainer(ViewGroup viewGroup) {
        // owSplashAd is set in doLoadAd, so showing needs a load first.
        this.owSplashAd.showSplashAd(viewGroup);
    }

    private void destroyAd() {
        if (this.owSplashAd != null) {
            this.owSplashAd.destory();
        }
    }
}
