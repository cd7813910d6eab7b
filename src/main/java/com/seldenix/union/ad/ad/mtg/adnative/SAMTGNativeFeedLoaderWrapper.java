/*
 * Runs MTG native feed bidding and loading for one slot. doFatBidAd bids through a BidManager,
 * converts the price, caches this loader and reports one placeholder winner. doFatLoadAd builds an
 * MBNativeHandler on the main thread, wraps each returned Campaign in an SAMTGNativeFeedAd, and
 * doGetAds exposes them. Success, failure and timeout results each pass through opWithLock with
 * the base class's test-and-set blocks.
 */
package com.seldenix.union.ad.ad.mtg.adnative;

import android.annotation.SuppressLint;
import android.util.Log;

import com.seldenix.union.ad.ad.mtg.SAMTGHostDelegate;
import com.seldenix.union.ad.common.SACachePool;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SANull;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.model.AdStatus;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SAMTGNativeFeedLoaderWrapper extends AbstractFeedAdLoader {
    private List<FeedAdItem> saAbstractFatAdWrapperList = new ArrayList<>();
    /**
     * Holds the last wrapper created in onAdLoaded; click and impression callbacks reach only this
     * one, and the request asks for AD_NUM ads.
     */
    private SAMTGNativeFeedAd samtgNativeFeedAd;
    private static final int AD_NUM = 1;  //请求广告数量
    private MBNativeHandler mNativeHandle;
    private String bidToken;
    private BidResponsed bidResponse;

    /**
     * Stores the loader under mtg_n_feed_loader_ plus appId, a dot and codeId, so appId A and
     * codeId C give mtg_n_feed_loader_A.C; getLoader builds the same key.
     */
    private static void cacheLoader(SAMTGNativeFeedLoaderWrapper loader) {
        if (loader == null) {
            return;
        }
        try {
            String key = "mtg_n_feed_loader_" + loader.getItem().getSlot().getHost().getAppId() + "." + loader.getItem().getSlot().getCodeId();
            SACachePool.getInstance().put(key, loader, 100000L);
        } catch (Exception e) {

        }

    }

    /**
     * Returns null if any exception occurs, such as a null in the item chain or a cached value of
     * another type; otherwise it returns whatever the pool holds under the key.
     */
    public static SAMTGNativeFeedLoaderWrapper getLoader(AdItem item) {
        try {
            String key = "mtg_n_feed_loader_" + item.getSlot().getHost().getAppId() + "." + item.getSlot().getCodeId();
            return (SAMTGNativeFeedLoaderWrapper) SACachePool.getInstance().get(key);
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public void doFatBidAd() {
        // The slot id needs two underscore-separated parts: "111_222" yields 111 and 222, while
        // "111" fails at once with INVALID_SLOT_ID_ERROR and no bid starts.
        String[] ids = getSlotId().split("_");
        if (ids.length < 2) {
            getBidFailureBlock().accept(SAError.INVALID_SLOT_ID_ERROR);
            return;
        }
        BidManager bidManager = new BidManager(ids[0], ids[1]);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(final String msg) {
                opWithLock(defaultFailureTestAndSetBlock(), () -> doHandleAdError(new SAError(10904, msg), null));
            }

            @Override
            public void onSuccessed(final BidResponsed ads) {
                opWithLock(defaultSuccessTestAndSetBlock(), () -> {
                    bidToken = ads.getBidToken();
                    bidResponse = ads;
                    List<Object> winners = new ArrayList<>();
                    // One SANull placeholder stands for the winner, so the winners and prices
                    // lists each hold a single entry.
                    winners.add(SANull.VALUE);
                    List<Float> prices = new ArrayList<>();
                    // The bid price is multiplied by SA_USD_2_RMB_RATE, and the stage report gets
                    // that value and 100 times it; an ecpm of 3.0 reports 3.0 and 300.0. A
                    // non-numeric price throws NumberFormatException.
                    float ecpm = Float.parseFloat(bidResponse.getPrice()) * SAMTGHostDelegate.SA_USD_2_RMB_RATE;
                    prices.add(ecpm);
                    SAMTGNativeFeedLoaderWrapper.cacheLoader(SAMTGNativeFeedLoaderWrapper.this);
                    getFatBidSuccessBlock().accept(winners, prices);
                    reportBidResponseSuccessStage(ecpm, ecpm * 100);
                    setStatus(AdStatus.None);
                });
            }
        });
        bidManager.bid();
        // The timeout starts after bid() and goes to the same error handler as onFailed, gated by
        // the timer's own test-and-set block.
        startTimeoutTimer(getBidTimeout(), defaultTimerTestAndSetBlock(), error -> {
            doHandleAdError(error, null);
        });
    }

    @Override
    public void doFatLoadAd() {
        // Handler creation and load run inside a main-thread post, so the slot id check and load
        // failure callback run there too.
        YTMainHandlerUtils.safePostAtMainHandler(() -> {
            String[] ids = getSlotId().split("_");
            if (ids.length < 2) {
                getLoadFailureBlock().accept(SAError.INVALID_SLOT_ID_ERROR);
                return;
            }

            Map<String, Object> nativeProperties = MBNativeHandler.getNativeProperties(ids[0], ids[1]);
            //广告的数量
            nativeProperties.put("ad_num", AD_NUM);
            //视频
            nativeProperties.put("videoSupport", true);
            // request native ad
            mNativeHandle = new MBNativeHandler(nativeProperties, getActivity());
            mNativeHandle.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                @SuppressLint("LongLogTag")
                public void onAdLoaded(final List<Campaign> campaignList, final int templateType) {
                    Log.d("SAMTGNativeFeedLoaderWrapper", "success :" + campaignList.toString());
                    // The list is cleared outside opWithLock, so every onAdLoaded call discards
                    // earlier wrappers.
                    saAbstractFatAdWrapperList.clear();
                    opWithLock(defaultSuccessTestAndSetBlock(), () -> {
                        for (Campaign m : campaignList) {
                            samtgNativeFeedAd = new SAMTGNativeFeedAd(m, mNativeHandle);
                            samtgNativeFeedAd.setActivity(getActivity());
                            samtgNativeFeedAd.setMuted(isMuted());
                            setupWrappedAd(samtgNativeFeedAd);
                            saAbstractFatAdWrapperList.add(samtgNativeFeedAd);
                        }
                        // The response stage is reported only in Bidded status, and the error path
                        // reports only in BidError.
                        if (getStatus() == AdStatus.Bidded) {
                            reportLoaderAdResponseSuccessStage(saAbstractFatAdWrapperList);
                        }
                        doHandleLoaderSuccess();

                    });
                }

                @Override
                @SuppressLint("LongLogTag")
                public void onAdLoadError(final String message) {
                    Log.d("SAMTGNativeFeedLoaderWrapper", " error message:" + message);
                    opWithLock(defaultFailureTestAndSetBlock(), () -> {
                        // Load errors carry code 1 with the SDK message, while bid failures use
                        // 10904.
                        SAError error = new SAError(1, message);
                        if (getStatus() == AdStatus.BidError) {
                            reportAdResponseFailureStage(error);
                        }
                        doHandleAdError(error, null);
                    });
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    // A click or impression that arrives before any ad is wrapped is dropped by
                    // the null check.
                    if (samtgNativeFeedAd != null) {
                        samtgNativeFeedAd.onClick(campaign);
                    }
                }

                @Override
                @SuppressLint("LongLogTag")
                public void onAdFramesLoaded(List<Frame> campaignList) {
                    Log.d("SAMTGNativeFeedLoaderWrapper", "onAdFramesLoaded:" + campaignList);
                }

                @Override
                public void onLoggingImpression(int type) {
                    if (samtgNativeFeedAd != null) {
                        samtgNativeFeedAd.onLogImpression(type);
                    }

                }
            });

            mNativeHandle.load();

        });
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        // Returns the live list rather than a copy, so a later onAdLoaded clear and refill is
        // visible to anyone holding it.
        return this.saAbstractFatAdWrapperList;
    }
}
