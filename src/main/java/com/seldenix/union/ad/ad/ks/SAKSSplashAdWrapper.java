/*
 * Loads and shows one Kuaishou splash screen ad for the shared splash base class. doLoadAd
 * requests the ad and starts a timeout timer, using the bid timeout while bidding and the load
 * timeout otherwise. On success, handleKSSuccess builds the ad's view together with an interaction
 * listener, and doShowInContainer later adds that view to the caller's container. Load success,
 * SDK error, null result and timeout each pass their own test-and-set block to the base class. The
 * status moves from WillPlay to Played or PlayError when display starts or fails, which gates
 * which events are forwarded.
 */
package com.seldenix.union.ad.ad.ks;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.splash.AbstractSplashAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class SAKSSplashAdWrapper extends AbstractSplashAd {
    private KsSplashScreenAd splashScreenAd;
    /**
     * Created at load time, not show time, so doShowInContainer only has to attach it.
     */
    private View splashAdView;

    @Override
    public boolean ready() {
        // Ready needs both the base-class state and the SDK reporting that the ad is still
        // enabled.
        return super.ready() && splashScreenAd.isAdEnable();
    }

    /**
     * Shared failure path for SDK errors, a null ad and an unparsable slot id; a failure response
     * is reported only while the status is BidError.
     */
    private void handleKSFailure(SAError error) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    private void handleKSSuccess() {
        KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (getStatus() == AdStatus.Played) {
                    getInteractionListener().sa_splashDidClick();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                if (getStatus() == AdStatus.WillPlay) {
                    // Unlike the reward video wrapper, a show error moves the status to PlayError,
                    // so any later start callback no longer matches WillPlay.
                    setStatus(AdStatus.PlayError);
                    getInteractionListener().sa_splashShowFail(new SAError(code, extra));
                }
            }

            @Override
            public void onAdShowEnd() {
                if (getStatus() == AdStatus.Played) {
                    getInteractionListener().sa_splashDidTimeOver();
                }
            }

            @Override
            public void onAdShowStart() {
                if (getStatus() == AdStatus.WillPlay) {
                    // Switching to Played before notifying means show and exposure fire at most
                    // once, and it unlocks click, end and skip forwarding.
                    setStatus(AdStatus.Played);
                    getInteractionListener().sa_splashDidShow();
                    getInteractionListener().sa_splashDidExposure();
                }
            }

            @Override
            public void onSkippedAd() {
                if (getStatus() == AdStatus.Played) {
                    getInteractionListener().sa_splashDidSkip();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        };
        // The view is built with the application context from YTApplicationUtils rather than an
        // activity, and the listener is attached through this call.
        splashAdView = splashScreenAd.getView(YTApplicationUtils.getInstance().getContext(), interactionListener);
    }

    @Override
    public void doBidAd() {
        reportAdRequestStage();
        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        int price = splashScreenAd.getECPM();
        // A negative ECPM is returned as no price (null); otherwise, for example, 800 gives
        // AdPrice(800, 8.0).
        if (price < 0) return null;
        return new AdPrice(price, ((float)price)/100);
    }

    @Override
    public void doLoadAd() {
        long adSlotID;
        try {
            adSlotID = Long.parseLong(getSlotId()); // 填写广告位Id
        } catch (Exception e) {
            // A slot id that does not parse fails the load immediately, and no timer is started.
            handleKSFailure(SAError.INVALID_SLOT_ID_ERROR);
            return;
        }
        // No ad count is set here, unlike the reward video request.
        KsScene scene = new KsScene.Builder(adSlotID) // 此处 adSlotId 填写您的广告位 (必填)
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                SAError saError = new SAError(code, msg);
                handleKSFailure(saError);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                // A null ad counts as no available ad.
                if (ad == null) {
                    handleKSFailure(SAError.NO_AVAILABLE_AD);
                    return;
                }
                // Stored before the lock so that handleKSSuccess can build the view from it.
                splashScreenAd = ad;
                opWithLock(defaultSuccessTestAndSetBlock(), () -> {
                    if (getStatus() == AdStatus.Bidded) {
                        reportAdResponseSuccessStage();
                    }
                    handleKSSuccess();
                    doHandleAdSuccess();
                });
            }
        });
        // The timer's error handling mirrors handleKSFailure but goes through the timer's own
        // test-and-set block.
        startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> {
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    @Override
    public void doShowInContainer(ViewGroup container) {
        if (isBidding()) {
            // The winning price is multiplied by 100 and truncated; for example, 3.5 becomes 350.
            splashScreenAd.setBidEcpm((int)Float.valueOf(getItem().getPrice()*100).longValue());
        }
        // Needs a prior successful load, since splashAdView is set only in handleKSSuccess.
        container.addView(splashAdView);
    }
}
