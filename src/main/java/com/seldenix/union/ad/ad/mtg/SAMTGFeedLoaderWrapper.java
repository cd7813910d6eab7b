/*
 * Loads Mintegral native advanced feed ads in two phases. doFatBidAd runs a header bid through
 * BidManager and caches this loader so the load phase can find it and reuse the bid token.
 * doFatLoadAd builds an MBNativeAdvancedHandler on the main thread and loads either by that token
 * or directly. The loader is the handler's listener: a successful load creates an
 * SAMTGFeedAdWrapper that shares the handler and ad view, and later click, close and impression
 * callbacks go to that wrapper. SDK callbacks and timeout timers each run through opWithLock with
 * a test-and-set block.
 */
package com.seldenix.union.ad.ad.mtg;

import android.view.ViewGroup;

import com.seldenix.union.ad.common.SACachePool;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SANull;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.util.ScreenSizeUtils;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.model.AdStatus;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

import java.util.ArrayList;
import java.util.List;

public class SAMTGFeedLoaderWrapper extends AbstractFeedAdLoader implements NativeAdvancedAdListener {

    /**
     * Returned by doGetAds; it grows by one wrapper on each successful load.
     */
    private List<FeedAdItem> ads;
    private MBNativeAdvancedHandler advancedHandler;
    /**
     * Set by the bid phase and read by the load phase and the wrapper; it stays null when no bid
     * ran.
     */
    private String bidToken;
    private BidResponsed bidResponse;
    /**
     * The most recent wrapper; event callbacks that arrive before any load succeeds are dropped.
     */
    private SAMTGFeedAdWrapper feedAd;
    private ViewGroup adView;

    public SAMTGFeedLoaderWrapper() {
        super();
        this.ads = new ArrayList<>();
    }

    private static void cacheLoader(SAMTGFeedLoaderWrapper loader) {
        if(loader == null) return;
        try {
            // The key is built from the code id and platform name, the same key getLoader builds,
            // so a bid-phase loader is found again at load time; any exception while building it
            // leaves the loader uncached.
            String cacheKey = "mtg_feed_loader_" + loader.getItem().getSlot().getCodeId() + "." + loader.getItem().getSlot().getHost().getPartner().getPlatformName();
            SACachePool.getInstance().put(cacheKey, loader, 10000);
        } catch (Exception e){}
    }

    /**
     * Returns null when no loader is cached under the slot's key or when building the key throws.
     */
    public static SAMTGFeedLoaderWrapper getLoader(AdItem item) {
        try {
            String cacheKey = "mtg_feed_loader_" + item.getSlot().getCodeId() + "." + item.getSlot().getHost().getPartner().getPlatformName();
            Object loaderObj = SACachePool.getInstance().get(cacheKey);
            if (loaderObj == null) {
                return null;
            }
            return (SAMTGFeedLoaderWrapper) loaderObj;
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public void doFatBidAd() {
        // The slot id must hold at least two underscore-separated parts, which become BidManager's
        // two ids: "123_456" gives "123" and "456". Extra parts are ignored, and fewer parts fail
        // at once with INVALID_SLOT_ID_ERROR.
        String[] sids = this.getSlotId().split("_");
        if(sids.length < 2) {
            this.getBidFailureBlock().accept(SAError.INVALID_SLOT_ID_ERROR);
            return;
        }
        BidManager bidManager = new BidManager(sids[0], sids[1]);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                opWithLock(defaultFailureTestAndSetBlock(), () -> {
                    doHandleAdError(new SAError(10904, msg), null);
                });
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                opWithLock(defaultSuccessTestAndSetBlock(), () -> {
                    bidToken = bidResponsed.getBidToken();
                    bidResponse = bidResponsed;
                    // The success block receives one SANull placeholder and one price floor
                    // converted at the USD rate: a price of "2.0" gives 13.6, which is reported to
                    // the stage as 13.6 and 1360.
                    List<Object> handlers = new ArrayList<>();
                    handlers.add(SANull.VALUE);
                    List<Float> rmbPriceFloor = new ArrayList<>();
                    float price = Float.parseFloat(bidResponse.getPrice());
                    float rmbPice = price * SAMTGHostDelegate.SA_USD_2_RMB_RATE;
                    rmbPriceFloor.add(rmbPice);
                    // Cached before success is reported, so the loader is already in the cache
                    // when the success block runs.
                    cacheLoader(SAMTGFeedLoaderWrapper.this);
                    getFatBidSuccessBlock().accept(handlers, rmbPriceFloor);
                    reportBidResponseSuccessStage(rmbPice, rmbPice * 100);
                    setStatus(AdStatus.None);
                });
            }
        });
        bidManager.bid();
        // The timer starts right after bid() and races the listener callbacks through its own
        // test-and-set block.
        this.startTimeoutTimer(this.getBidTimeout(), defaultTimerTestAndSetBlock(), err -> {
            doHandleAdError(err, null);
        });
    }

    @Override
    public void doFatLoadAd() {
        String[] sids = this.getSlotId().split("_");
        if(sids.length < 2) {
            this.getLoadFailureBlock().accept(SAError.INVALID_SLOT_ID_ERROR);
            return;
        }
        // The handler is built in a block posted to the main handler; when bidding, bidToken must
        // already be set by the bid phase.
        YTMainHandlerUtils.safePostAtMainHandler(() -> {
            this.advancedHandler = new MBNativeAdvancedHandler(this.getActivity(), sids[0], sids[1]);
            // 1: muted, 2: sound on
            if(this.isMuted()) {
                this.advancedHandler.setPlayMuteState(1);
            } else {
                this.advancedHandler.setPlayMuteState(2);
            }
            this.advancedHandler.setCloseButtonState(MBMultiStateEnum.positive);
            int width = ScreenSizeUtils.getScreenWidth(YTApplicationUtils.getInstance().getContext());
            if(this.getAdSize() != null) {
                width = this.getAdSize().getWidth();
            }
            // Height follows width at a 1.28 ratio and is truncated: a width of 1080 gives 843.
            double rate = 1.28;
            int height = (int) (width / rate);
            this.advancedHandler.setNativeViewSize(width, height);
            this.advancedHandler.autoLoopPlay(3);
            // The ad view is taken before loading so that the wrapper built on success can share
            // it.
            this.adView = this.advancedHandler.getAdViewGroup();
            this.advancedHandler.setAdListener(this);
            if(this.isBidding()) {
                this.advancedHandler.loadByToken(bidToken);
            } else {
                this.advancedHandler.load();
            }
        });
        // The timer starts at once on the calling thread, not after the posted block runs.
        this.startTimeoutTimer(this.getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> doHandleAdError(error, null));
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        return ads;
    }

    @Override
    public void closeFullScreen(MBridgeIds ids) {

    }

    @Override
    public void onClick(MBridgeIds ids) {
        if(feedAd != null) {
            feedAd.onClick(ids);
        }
    }

    @Override
    public void onClose(MBridgeIds ids) {
        if(feedAd != null) {
            feedAd.onClose(ids);
        }
    }

    @Override
    public void onLeaveApp(MBridgeIds ids) {

    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String msg) {
        this.opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(1, msg);
            // The failure stage is only reported when status is BidError; the error is handled
            // either way.
            if(this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            this.doHandleAdError(error, null);
        });
    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids) {
        this.opWithLock(this.defaultSuccessTestAndSetBlock(), () -> {
            SAMTGFeedAdWrapper feedAdInner = new SAMTGFeedAdWrapper(bidToken, bidResponse, this.advancedHandler, this.adView);
            feedAdInner.setActivity(this.getActivity());
            feedAdInner.setMuted(this.isMuted());
            this.setupWrappedAd(feedAdInner);
            this.feedAd = feedAdInner;
            this.ads.add(feedAdInner);
            // The success stage is only reported when status is Bidded; doHandleLoaderSuccess runs
            // either way.
            if(this.getStatus() == AdStatus.Bidded) {
                this.reportLoaderAdResponseSuccessStage(this.ads);
            }
            this.doHandleLoaderSuccess();
        });
    }

    @Override
    public void onLogImpression(MBridgeIds ids) {
        if(feedAd != null) {
            feedAd.onLogImpression(ids);
        }
    }

    @Override
    public void showFullScreen(MBridgeIds ids) {

    }
}
