/*
 * Wraps an SDK splash ad in the library's splash lifecycle. doBidAd reports the request stage and
 * then calls doLoadAd, which creates the SDK object with the same timeout it uses for its own
 * timer and fetches a full-screen-only ad. The SDK calls back into this object. onADLoaded leads
 * to success handling, onNoAD to error handling, and present, click, tick, dismiss and exposure
 * events go to the interaction listener based on status. doShowInContainer sends any win
 * notification and shows the ad in the given container.
 */
package com.seldenix.union.ad.ad.gdt;

import android.view.View;
import android.view.ViewGroup;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.splash.AbstractSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class SAGDTSplashAdWrapper extends AbstractSplashAd implements SplashADListener {

    private SplashAD splashAD;

    private long leftTime;

    @Override
    public void doBidAd() {
        this.reportAdRequestStage();

        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        // A negative eCPM returns null; an eCPM of 2000 gives AdPrice(2000, 20.0f).
        int price = splashAD.getECPM();
        if (price < 0) {
            return null;
        }
        return new AdPrice(price, price / 100.0f);
    }

    @Override
    public void doLoadAd() {
        // The SDK receives the bid or load timeout cast from long to int; the timer below uses the
        // same value as a long. The activity must already be set.
        SplashAD splashAD = new SplashAD(this.getActivity(), this.getSlotId(), this,(int) (this.isBidding() ? this.getBidTimeout() : this.getLoadTimeout()));
        // A full-screen-only fetch, matched by showFullScreenAd in doShowInContainer.
        splashAD.fetchFullScreenAdOnly();
        this.splashAD = splashAD;
        this.startTimeoutTimer(this.isBidding() ? this.getBidTimeout() : this.getLoadTimeout(), this.defaultTimerTestAndSetBlock(), (error) -> {
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            this.doHandleAdError(error, null);
        });
    }

    @Override
    public boolean ready() {
        boolean activityReady = false;
        if (this.getActivity() != null) {
            // The flag holds isDestroyed(), so ready is false once the activity is destroyed. A
            // null activity does not block readiness.
            activityReady = this.getActivity().isDestroyed();
        }
        return super.ready() && splashAD.isValid() && !activityReady;
    }

    @Override
    public void doShowInContainer(ViewGroup container) {

        if (this.isBidding()) {
            // On a won bid the item price times 100, truncated, is sent: 3.5 is sent as 350.
            splashAD.sendWinNotification( new HashMap<String, Object>() {{
                this.put("expectCostPrice", (int) (getItem().getPrice() * 100));
            }});
        }

        // With a null container, nothing is shown.
        if (container != null) {
            // Removes earlier child views and makes the container visible before the ad is placed
            // in it.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);

            splashAD.showFullScreenAd(container);
        }
    }

    @Override
    public void onADPresent() {
        // Only this callback moves the status from WillPlay to Played, which gates the click,
        // tick, dismiss and exposure callbacks.
        if (this.getStatus() == AdStatus.WillPlay) {
            this.setStatus(AdStatus.Played);
            this.getInteractionListener().sa_splashDidShow();
        }
    }

    @Override
    public void onADClicked() {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_splashDidClick();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (this.getStatus() == AdStatus.Played) {
            // Forwards the remaining display time in milliseconds.
            this.getInteractionListener().sa_splashLifeTime(millisUntilFinished);
        }
    }

    @Override
    public void onADDismissed() {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_splashDidTimeOver();
        }
    }

    @Override
    public void onADExposure() {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_splashDidExposure();
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // expireTimestamp is not used; success is handled under opWithLock, and the success stage
        // is reported only in Bidded status.
        this.opWithLock(this.defaultSuccessTestAndSetBlock(), () -> {
            if (this.getStatus() == AdStatus.Bidded) {
                this.reportAdResponseSuccessStage();
            }
            this.doHandleAdSuccess();
        });
    }


    @Override
    public void onNoAD(AdError adError) {
        this.opWithLock(this.defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(adError.getErrorCode(), adError.getErrorMsg());
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            // A show-failure callback reaches the listener only when the status is PlayError at
            // that point.
            this.doHandleAdError(error, (err) -> {
                if (this.getStatus() == AdStatus.PlayError) {
                    this.getInteractionListener().sa_splashShowFail(err);
                }
            });
        });
    }

}
