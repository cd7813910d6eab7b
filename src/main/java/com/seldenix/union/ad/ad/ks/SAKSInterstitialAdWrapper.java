/*
 * Wraps one KS interstitial for the framework, as either a full-screen video ad or a plain
 * interstitial ad depending on isFullScreen(). doLoadAd requests one ad of the chosen kind, keeps
 * the first result in the matching field and starts a timeout; doBidAd reports the request and
 * then runs the same load. After a load succeeds, the matching SDK listener is attached, and its
 * callbacks flow into the ks_ methods, which forward to the framework listener only in the right
 * status. doShowAtActivity, doGetPrice and ready read whichever field the flag selects, so the
 * flag has to hold the same value from load to show.
 */
package com.seldenix.union.ad.ad.ks;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.interstitial.InterstitialAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class SAKSInterstitialAdWrapper extends InterstitialAd {
    private KsInterstitialAd interstitialAd;
    private KsFullScreenVideoAd fullScreenVideoAd;

    public SAKSInterstitialAdWrapper() {
    }

    /**
     * Failure runs under opWithLock with the failure test-and-set block. The failure stage is
     * reported only when the status reads BidError.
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
        // The listener goes onto whichever ad the load just stored, chosen by the same flag that
        // chose the request.
        if (isFullScreen()) {
            setFullScreenVideoAdInteractionListener();
        } else {
            setAdInteractionListener();
        }

        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            // The response success stage is reported only when the status reads Bidded.
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }

            handleKSSuccess();
            doHandleAdSuccess();
        });
    }

    /**
     * Clicks, closes and skips reach the framework only after a show has moved the status to
     * Played. Before that, they are dropped.
     */
    private void ks_onAdClicked() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidClick();
        }
    }

    private void ks_onAdClosed() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidClose();
        }
    }

    private void ks_onAdShow() {
        // Only the first show while the status is WillPlay counts. It sets Played and emits both
        // show and exposure, so a repeated show callback is ignored.
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            getInteractionListener().sa_InterstitialDidShow();
            getInteractionListener().sa_InterstitialDidExposure();
        }
    }

    private void ks_onVideoPlayError(int code, int extra) {
        // Play errors are forwarded while the ad is about to play or is playing. The SDK's extra
        // code becomes the message text, so code 5 with extra 12 gives SAError(5, "12").
        if (getStatus() == AdStatus.WillPlay || getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialShowFail(new SAError(code, String.valueOf(extra)));
        }
    }

    private void ks_onVideoPlayEnd() {
    }

    private void ks_onSkippedAd() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidSkip();
        }
    }

    private void setAdInteractionListener() {
        interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                ks_onAdClicked();
            }

            // The close is taken from onPageDismiss, so this callback does nothing.
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdShow() {
                ks_onAdShow();
            }

            @Override
            public void onPageDismiss() {
                ks_onAdClosed();
            }

            @Override
            public void onSkippedAd() {
                ks_onSkippedAd();
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                ks_onVideoPlayError(code, extra);
            }

            // For the plain interstitial, onAdShow marks the show, so the start of playback is not
            // used.
            @Override
            public void onVideoPlayStart() {

            }
        });
    }

    private void setFullScreenVideoAdInteractionListener() {
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                ks_onAdClicked();
            }

            @Override
            public void onPageDismiss() {
                ks_onAdClosed();
            }

            @Override
            public void onSkippedVideo() {
                ks_onSkippedAd();
            }

            @Override
            public void onVideoPlayEnd() {
                ks_onVideoPlayEnd();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                ks_onVideoPlayError(code, extra);
            }

            @Override
            public void onVideoPlayStart() {
                // For full-screen video, the start of playback is treated as the show, since this
                // listener is given no separate show callback.
                ks_onAdShow();
            }
        });
    }

    @Override
    public void doBidAd() {
        reportAdRequestStage();
        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        int ecpm;
        if (isFullScreen()) {
            ecpm = fullScreenVideoAd.getECPM();
        } else {
            ecpm = interstitialAd.getECPM();
        }
        // A negative eCPM means no price. Otherwise the value is read in hundredths, so 800 gives
        // 8.0.
        if (ecpm < 0) {
            return null;
        }
        return new AdPrice(ecpm, ((float)ecpm / 100));
    }

    @Override
    public void doLoadAd() {

        long slotId;
        try {
            slotId = Long.parseLong(getSlotId());
        } catch (Exception e) {
            handleKSFailure(SAError.INVALID_SLOT_ID_ERROR);
            return;
        }

        // Each request asks for one ad, and only the first ad in the result is kept.
        KsScene scene = new KsScene.Builder(slotId)
                .adNum(1)
                .build();
        if (isFullScreen()) {
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    handleKSFailure(new SAError(code, msg));
                }

                @Override
                public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                    // A null or empty list counts as a failure with NO_AVAILABLE_AD rather than a
                    // success with nothing to show.
                    if (list == null || list.isEmpty()) {
                        handleKSFailure(SAError.NO_AVAILABLE_AD);
                        return;
                    }
                    fullScreenVideoAd = list.get(0);
                    handleKSSuccess();
                }

                @Override
                public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

                }
            });
        } else {
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

                @Override
                public void onError(int code, String msg) {
                    handleKSFailure(new SAError(code, msg));
                }

                @Override
                public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                    if (list == null || list.isEmpty()) {
                        handleKSFailure(SAError.NO_AVAILABLE_AD);
                        return;
                    }
                    interstitialAd = list.get(0);
                    handleKSSuccess();
                }

                @Override
                public void onRequestResult(int adNumber) {

                }
            });
        }

        // Bidding and loading use different timeouts. When the timer fires, its error is reported
        // through the same BidError check as handleKSFailure.
        startTimeoutTimer(isBidding()? getBidTimeout(): getLoadTimeout(),
                defaultTimerTestAndSetBlock(),
                error -> {
                    if (getStatus() == AdStatus.BidError)
                        reportAdResponseFailureStage(error);
                    doHandleAdError(error, null);
                });
    }

    @Override
    public void doShowAtActivity(Activity activity) {
        // When bidding, the won price goes back to the chosen SDK ad before it is shown, scaled by
        // 100, so 8.25 becomes 825.
        if (isBidding()) {
            if (isFullScreen()) {
                fullScreenVideoAd.setBidEcpm((int) Float.valueOf(getItem().getPrice() * 100).longValue());
            } else {
                interstitialAd.setBidEcpm((int) Float.valueOf(getItem().getPrice() * 100).longValue());
            }
        }

        // Sound is on unless the wrapper is muted.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(!isMuted())
                .build();
        if (isFullScreen()) {
            fullScreenVideoAd.showFullScreenVideoAd(activity, config);
        } else {
            interstitialAd.showInterstitialAd(activity, config);
        }
    }

    @Override
    public boolean ready() {
        // Only the full-screen video ad is asked whether it is still usable. The plain
        // interstitial relies on the base readiness alone.
        boolean isReady = true;
        if (isFullScreen()) {
            isReady = fullScreenVideoAd.isAdEnable();
        }
        return super.ready() && isReady;
    }
}
