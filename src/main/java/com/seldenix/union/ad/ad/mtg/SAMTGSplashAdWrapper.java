/*
 * Wraps the MTG splash SDK, using one MBSplashHandler for both the bidding and the plain path.
 * doBidAd stores the bid token and response. doLoadAd preloads with the token or without it, and
 * doShowInContainer and ready pass the same token back on the bidding path. destroyAd releases the
 * handler after a load timeout, a load failure, a show failure or a dismissal. Status checks gate
 * what reaches the interaction listener, as in the other MTG wrappers.
 */
package com.seldenix.union.ad.ad.mtg;

import android.view.ViewGroup;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.splash.AbstractSplashAd;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

public class SAMTGSplashAdWrapper extends AbstractSplashAd implements MBSplashLoadListener, MBSplashShowListener {
    private BidResponsed bidResponse;
    private String bidToken;
    /**
     * Set only after preload has been called on the main thread; it stays null until then, which
     * destroyAd allows for.
     */
    private MBSplashHandler mbSplashHandler;

    private void destroyAd() {
        // Reads the field once, so a null handler from a load that never ran is skipped.
        MBSplashHandler mBSplashHandler = this.mbSplashHandler;
        if (mBSplashHandler != null) {
            mBSplashHandler.onDestroy();
        }
    }

    @Override
    public void doBidAd() {
        // "a_b" yields SDK ids "a" and "b"; a slot id without an underscore fails at once with
        // INVALID_SLOT_ID_ERROR.
        String[] parts = getSlotId().split("_");
        if (parts.length < 2) {
            getBidFailureBlock().accept(SAError.INVALID_SLOT_ID_ERROR);
            return;
        }
        BidManager bidManager = new BidManager(parts[0], parts[1]);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String message) {
                SAMTGSplashAdWrapper.this.opWithLock(SAMTGSplashAdWrapper.this.defaultFailureTestAndSetBlock(),
                        () -> SAMTGSplashAdWrapper.this.doHandleAdError(new SAError(10904, message), null));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                // The token is saved before success is reported, because doLoadAd, show and ready
                // all pass it to the SDK.
                SAMTGSplashAdWrapper.this.opWithLock(SAMTGSplashAdWrapper.this.defaultSuccessTestAndSetBlock(), () -> {
                    SAMTGSplashAdWrapper.this.bidToken = bidResponsed.getBidToken();
                    SAMTGSplashAdWrapper.this.bidResponse = bidResponsed;
                    SAMTGSplashAdWrapper.this.doHandleAdSuccess(false);
                });
            }
        });
        bidManager.bid();
        startTimeoutTimer(getBidTimeout(), defaultTimerTestAndSetBlock(), error -> doHandleAdError(error, null));
    }

    @Override
    public AdPrice doGetPrice() {
        // Example: price "3" with currency "USD" gives AdPrice(3, 3 × SA_USD_2_RMB_RATE); any
        // other currency keeps 3 for both values.
        float parseFloat = Float.parseFloat(this.bidResponse.getPrice());
        return new AdPrice(parseFloat, "usd".equalsIgnoreCase(this.bidResponse.getCur()) ? parseFloat * SAMTGHostDelegate.SA_USD_2_RMB_RATE : parseFloat);
    }

    @Override
    public void doLoadAd() {
        String[] parts = getSlotId().split("_");
        if (parts.length < 2) {
            getLoadFailureBlock().accept(SAError.INVALID_SLOT_ID_ERROR);
            return;
        }
        YTMainHandlerUtils.safePostAtMainHandler(() -> {
            // The handler needs the wrapper's activity and gets the same load timeout as the
            // wrapper's own timer.
            MBSplashHandler mBSplashHandler = new MBSplashHandler(getActivity(), parts[0], parts[1]);
            mBSplashHandler.setLoadTimeOut(getLoadTimeout());
            mBSplashHandler.setSplashLoadListener(SAMTGSplashAdWrapper.this);
            mBSplashHandler.setSplashShowListener(SAMTGSplashAdWrapper.this);
            // The bidding path preloads by token, so the later show and isReady calls must pass
            // that same token.
            if (isBidding()) {
                mBSplashHandler.preLoadByToken(bidToken);
            } else {
                mBSplashHandler.preLoad();
            }
            mbSplashHandler = mBSplashHandler;
        });
        // On timeout the handler is destroyed before the error is reported.
        startTimeoutTimer(getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> handleLoadTimeout(error));
    }

    @Override
    public void doShowInContainer(ViewGroup viewGroup) {
        if (isBidding()) {
            // The win notice is sent before showing, and only when bidding.
            this.bidResponse.sendWinNotice(YTApplicationUtils.getInstance().getContext());
            this.mbSplashHandler.show(viewGroup, this.bidToken);
            return;
        }
        this.mbSplashHandler.show(viewGroup);
    }

    private void handleLoadTimeout(SAError error) {
        destroyAd();
        doHandleAdError(error, null);
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_splashDidClick();
        }
    }

    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long lifeTime) {
        // Remaining lifetime is forwarded only while the status is Played.
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_splashLifeTime(lifeTime);
        }
    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int type) {
        // A dismissal is reported without a status check, and the handler is then destroyed.
        getInteractionListener().sa_splashDidTimeOver();
        destroyAd();
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String message, int i) {
        // The SDK's integer code becomes the SAError code. The handler is destroyed even when the
        // guarded error report does not run.
        opWithLock(defaultFailureTestAndSetBlock(), () -> doHandleAdError(new SAError(i, message), null));
        destroyAd();
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int reqType) {
        opWithLock(defaultSuccessTestAndSetBlock(), () -> doHandleAdSuccess(false));
    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String message) {
        // Only a failure after showing started changes the status; the handler is destroyed in
        // every case.
        if (getStatus() == AdStatus.WillPlay || getStatus() == AdStatus.Played) {
            setStatus(AdStatus.PlayError);
            getInteractionListener().sa_splashShowFail(new SAError(0, message));
        }
        destroyAd();
    }

    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        // Only the first success from WillPlay reports show and exposure.
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            getInteractionListener().sa_splashDidShow();
            getInteractionListener().sa_splashDidExposure();
        }
    }

    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean support) {
    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {
    }

    @Override
    public boolean ready() {
        boolean destroyed;
        boolean result = false;
        // A missing activity counts as not destroyed; a destroyed one makes the ad not ready on
        // both paths.
        if (getActivity() != null) {
            destroyed = getActivity().isDestroyed();
        } else {
            destroyed = false;
        }
        if (super.ready()) {
            if (isBidding()) {
                // Bidding readiness is checked against the stored token, matching preLoadByToken.
                if (this.mbSplashHandler.isReady(this.bidToken) && !destroyed) {
                    result = true;
                }
                return result;
            } else if (this.mbSplashHandler.isReady() && !destroyed) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
