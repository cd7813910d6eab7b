/*
 * Wraps the MTG interstitial SDK for the union ad framework as a bid, then a load, then a show.
 * doBidAd asks BidManager for a bid and keeps the returned token and response. doGetPrice prices
 * the ad from that response, doLoadAd hands the token to a bidding handler, and doShowAtActivity
 * sends the win notice before showing. Without bidding, a plain handler is loaded and shown
 * instead. This object is the SDK listener, and its callbacks move the shared AdStatus so that
 * display events reach the interaction listener only after a real show.
 */
package com.seldenix.union.ad.ad.mtg;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.interstitial.InterstitialAd;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class SAMTGInterstitialAdWrapper extends InterstitialAd implements NewInterstitialListener {
    /**
     * Bidding-path handler, built in doLoadAd only when isBidding() is true; ready and
     * doShowAtActivity read it on that path.
     */
    private MBBidNewInterstitialHandler bidInterstitialHandler;
    private BidResponsed bidResponse;
    /**
     * Token from the successful bid response; doLoadAd passes it to loadFromBid.
     */
    private String bidToken;
    private MBNewInterstitialHandler interstitialHandler;

    @Override
    public void doBidAd() {
        // The slot id holds two SDK ids joined by an underscore: "a_b" gives "a" and "b", and
        // "a_b_c" still uses only "a" and "b". "ab" or "a_" (split drops trailing empty strings)
        // gives one part and fails at once.
        String[] parts = getSlotId().split("_");
        if (parts.length < 2) {
            getBidFailureBlock().accept(SAError.INVALID_SLOT_ID_ERROR);
            return;
        }
        BidManager bidManager = new BidManager(parts[0], parts[1]);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String message) {
                SAMTGInterstitialAdWrapper.this.opWithLock(SAMTGInterstitialAdWrapper.this.defaultFailureTestAndSetBlock(),
                        () -> SAMTGInterstitialAdWrapper.this.doHandleAdError(new SAError(10904, message), null));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                // Token and response are stored before doHandleAdSuccess, so the price lookup and
                // the later load find them already set.
                SAMTGInterstitialAdWrapper.this.opWithLock(SAMTGInterstitialAdWrapper.this.defaultSuccessTestAndSetBlock(), () -> {
                    SAMTGInterstitialAdWrapper.this.bidToken = bidResponsed.getBidToken();
                    SAMTGInterstitialAdWrapper.this.bidResponse = bidResponsed;
                    SAMTGInterstitialAdWrapper.this.doHandleAdSuccess(false);
                });
            }
        });
        bidManager.bid();
        // The timer starts right after bid() returns, and its error takes the same doHandleAdError
        // path as a bid failure.
        startTimeoutTimer(getBidTimeout(), defaultTimerTestAndSetBlock(), error -> doHandleAdError(error, null));
    }

    @Override
    public AdPrice doGetPrice() {
        // Reads the stored bid response, so a successful bid must come first. Example: price "2"
        // with currency "USD" gives AdPrice(2, 2 × SA_USD_2_RMB_RATE), while any other currency
        // passes 2 through for both values.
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
        // Handler creation and loading are posted to the main handler, but the load timer below
        // starts at once on the calling thread, so the timeout counts from this call.
        YTMainHandlerUtils.safePostAtMainHandler(() -> {
            if (isBidding()) {
                bidInterstitialHandler = new MBBidNewInterstitialHandler(parts[0], parts[1]);
                // Muted maps to 1 and unmuted to 2 as the SDK mute argument; the non-bidding
                // branch below uses the same mapping.
                if (isMuted()) {
                    bidInterstitialHandler.playVideoMute(1);
                } else {
                    bidInterstitialHandler.playVideoMute(2);
                }
                bidInterstitialHandler.setInterstitialVideoListener(SAMTGInterstitialAdWrapper.this);
                bidInterstitialHandler.loadFromBid(bidToken);
                return;
            }
            interstitialHandler = new MBNewInterstitialHandler(parts[0], parts[1]);
            if (isMuted()) {
                interstitialHandler.playVideoMute(1);
            } else {
                interstitialHandler.playVideoMute(2);
            }
            interstitialHandler.setInterstitialVideoListener(SAMTGInterstitialAdWrapper.this);
            interstitialHandler.load();
        });
        startTimeoutTimer(getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> doHandleAdError(error, null));
    }

    @Override
    public void doShowAtActivity(Activity activity) {
        if (isBidding()) {
            // The win notice is sent before showFromBid, so the bid is confirmed as the ad is
            // shown.
            this.bidResponse.sendWinNotice(YTApplicationUtils.getInstance().getContext());
            this.bidInterstitialHandler.showFromBid();
            return;
        }
        this.interstitialHandler.show();
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        // A click is reported only after onAdShow has moved the status to Played.
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidClick();
        }
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // Close is reported only for an ad that reached Played; a close after PlayError is not
        // forwarded.
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_InterstitialDidClose();
        }
    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        // The WillPlay check lets only the first show callback report show and exposure; later
        // ones see Played and do nothing.
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            getInteractionListener().sa_InterstitialDidShow();
            getInteractionListener().sa_InterstitialDidExposure();
        }
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> doHandleAdError(new SAError(1, message), null));
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        // Load success is taken from the resource-load callback, not from onLoadCampaignSuccess,
        // which is left empty.
        opWithLock(defaultSuccessTestAndSetBlock(), () -> doHandleAdSuccess(false));
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String message) {
        // A show failure before showing started is ignored. Otherwise the status becomes
        // PlayError, which also stops later click and close reports.
        if (getStatus() == AdStatus.WillPlay || getStatus() == AdStatus.Played) {
            setStatus(AdStatus.PlayError);
            getInteractionListener().sa_InterstitialShowFail(new SAError(2, message));
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
    }

    @Override
    public boolean ready() {
        boolean handlerReady;
        // The handler is queried before super.ready(), so the handler for the current path must
        // already have been built by doLoadAd.
        if (isBidding()) {
            handlerReady = this.bidInterstitialHandler.isBidReady();
        } else {
            handlerReady = this.interstitialHandler.isReady();
        }
        if (!super.ready() || !handlerReady) {
            return false;
        }
        return true;
    }
}
