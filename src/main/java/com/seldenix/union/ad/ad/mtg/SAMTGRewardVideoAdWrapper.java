/*
 * Wraps the MTG reward-video SDK with the same bid, load and show flow as the interstitial
 * wrapper. doBidAd stores the bid token and response for doGetPrice, doLoadAd and doShow. doLoadAd
 * builds either a bidding handler or a plain handler on the main thread and registers this object
 * as its listener. SDK callbacks drive the AdStatus from WillPlay to Played or PlayError, and only
 * the Played state lets click, completion, reward and close events through to the interaction
 * listener.
 */
package com.seldenix.union.ad.ad.mtg;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.rewardvideo.AbstractRewardVideoAd;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.video.bt.module.b.g;

public class SAMTGRewardVideoAdWrapper extends AbstractRewardVideoAd implements g {
    private MBRewardVideoHandler ad;
    /**
     * Bidding-path handler, set only inside the posted load runnable when isBidding() is true.
     */
    private MBBidRewardVideoHandler bidAd;
    private BidResponsed bidResponse;
    private String bidToken;

    @Override
    public void doBidAd() {
        // Two SDK ids are taken from an underscore-joined slot id; fewer than two parts reports
        // INVALID_SLOT_ID_ERROR and starts no bid.
        String[] parts = getSlotId().split("_");
        if (parts.length < 2) {
            getBidFailureBlock().accept(SAError.INVALID_SLOT_ID_ERROR);
            return;
        }
        BidManager bidManager = new BidManager(parts[0], parts[1]);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String message) {
                SAMTGRewardVideoAdWrapper.this.opWithLock(SAMTGRewardVideoAdWrapper.this.defaultFailureTestAndSetBlock(),
                        () -> SAMTGRewardVideoAdWrapper.this.doHandleAdError(new SAError(10904, message), null));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                // The token and response are saved before success is reported, because price and
                // load both read them.
                SAMTGRewardVideoAdWrapper.this.opWithLock(SAMTGRewardVideoAdWrapper.this.defaultSuccessTestAndSetBlock(), () -> {
                    SAMTGRewardVideoAdWrapper.this.bidToken = bidResponsed.getBidToken();
                    SAMTGRewardVideoAdWrapper.this.bidResponse = bidResponsed;
                    SAMTGRewardVideoAdWrapper.this.doHandleAdSuccess(false);
                });
            }
        });
        bidManager.bid();
        startTimeoutTimer(getBidTimeout(), defaultTimerTestAndSetBlock(), error -> doHandleAdError(error, null));
    }

    @Override
    public AdPrice doGetPrice() {
        // Example: "0.8" in "usd" (case is ignored) yields a second value of 0.8 ×
        // SA_USD_2_RMB_RATE; in another currency both values are 0.8.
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
        // The handler exists only after this runnable runs on the main thread, while the timeout
        // below is already counting.
        YTMainHandlerUtils.safePostAtMainHandler(() -> {
            if (isBidding()) {
                bidAd = new MBBidRewardVideoHandler(parts[0], parts[1]);
                // Muted is passed as 1 and unmuted as 2, the same mapping as the plain handler
                // below.
                if (isMuted()) {
                    bidAd.playVideoMute(1);
                } else {
                    bidAd.playVideoMute(2);
                }
                bidAd.setRewardVideoListener(SAMTGRewardVideoAdWrapper.this);
                bidAd.loadFromBid(bidToken);
                return;
            }
            ad = new MBRewardVideoHandler(parts[0], parts[1]);
            if (isMuted()) {
                ad.playVideoMute(1);
            } else {
                ad.playVideoMute(2);
            }
            ad.setRewardVideoListener(SAMTGRewardVideoAdWrapper.this);
            ad.load();
        });
        startTimeoutTimer(getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> doHandleAdError(error, null));
    }

    @Override
    public void doShow(Activity activity) {
        if (isBidding()) {
            // The win notice is sent before showFromBid, and only on the bidding path.
            this.bidResponse.sendWinNotice(YTApplicationUtils.getInstance().getContext());
            this.bidAd.showFromBid();
            return;
        }
        this.ad.show();
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        if (getStatus() == AdStatus.Played) {
            // Reward effectiveness comes from whether the view was complete, and it is reported
            // before close.
            getInteractionListener().sa_rewardVideoDidRewardEffective(rewardInfo.isCompleteView());
            getInteractionListener().sa_rewardVideoDidClose();
        }
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        // Only the first show callback from WillPlay reports show and exposure.
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            getInteractionListener().sa_rewardVideoDidShow();
            getInteractionListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String message) {
        // Failures before showing started are ignored; afterwards PlayError blocks the Played-only
        // callbacks.
        if (getStatus() == AdStatus.WillPlay || getStatus() == AdStatus.Played) {
            setStatus(AdStatus.PlayError);
            getInteractionListener().sa_rewardVideoShowFail(new SAError(2, message));
        }
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidClick();
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        // Play finish is forwarded only while the status is still Played.
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidPlayFinish();
        }
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> doHandleAdError(new SAError(1, message), null));
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        // Load success comes from onVideoLoadSuccess; onLoadSuccess is left empty.
        opWithLock(defaultSuccessTestAndSetBlock(), () -> doHandleAdSuccess(false));
    }

    @Override
    public boolean ready() {
        boolean handlerReady;
        // The handler for the current path must exist before super.ready() is checked.
        if (isBidding()) {
            handlerReady = this.bidAd.isBidReady();
        } else {
            handlerReady = this.ad.isReady();
        }
        if (!super.ready() || !handlerReady) {
            return false;
        }
        return true;
    }
}
