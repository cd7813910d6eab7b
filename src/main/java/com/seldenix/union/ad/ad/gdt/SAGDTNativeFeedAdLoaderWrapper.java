/*
 * Loads native feed ads through the SDK and wraps each returned item for the feed manager.
 * doFatBidAd reports the request stage and then reuses doFatLoadAd, which creates the SDK loader
 * with an anonymous listener and requests ads. On success, each returned item becomes an
 * SAGDTNativeFeedAd that shares this loader's activity and mute setting, is stored in the list,
 * and success is signalled. When no ad comes back, the SDK error goes to the shared error
 * handling. doGetAds returns the list filled by the most recent success.
 */
package com.seldenix.union.ad.ad.gdt;

import android.annotation.SuppressLint;
import android.util.Log;

import com.seldenix.union.ad.ad.gdt.adnative.SAGDTNativeFeedAd;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 要实现对应的加载器
 * 加载回来后 需要包装下给管理器
 */
public class SAGDTNativeFeedAdLoaderWrapper extends AbstractFeedAdLoader {
    private static final int AD_COUNT = 1;
    private NativeUnifiedAD nativeUnifiedAD;
    /**
     * doGetAds hands out this list itself, so a caller holding it sees it cleared and refilled by
     * a later load.
     */
    private List<FeedAdItem> saAbstractFatAdWrapperList = new ArrayList<>();

    @Override
    public void doFatBidAd() {
        this.reportAdRequestStage();

        doFatLoadAd();
    }

    @Override
    public void doFatLoadAd() {

        this.nativeUnifiedAD = new NativeUnifiedAD(this.getActivity(), this.getSlotId(), new NativeADUnifiedListener() {

            @Override
            @SuppressLint("LongLogTag")
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Log.d("SAGDTNativeFeedAdLoaderWrapper", "success :" + list.toString());
                // Items from an earlier load are discarded before the new ones are added.
                saAbstractFatAdWrapperList.clear();
                SAGDTNativeFeedAdLoaderWrapper.this.opWithLock(defaultSuccessTestAndSetBlock(), () -> {
                    for (NativeUnifiedADData data : list) {
                        NativeAdWrapper itemAd = new SAGDTNativeFeedAd(data);
                        itemAd.setActivity(SAGDTNativeFeedAdLoaderWrapper.this.getActivity());
                        itemAd.setMuted(SAGDTNativeFeedAdLoaderWrapper.this.isMuted());
                        // Each item is passed through setupWrappedAd before it is stored, so it is
                        // configured by the time doGetAds can return it.
                        SAGDTNativeFeedAdLoaderWrapper.this.setupWrappedAd(itemAd);
                        saAbstractFatAdWrapperList.add(itemAd);
                    }
                    // The success stage is reported with the whole item list, and only when the
                    // status is Bidded, which is the bidding flow.
                    if (SAGDTNativeFeedAdLoaderWrapper.this.getStatus() == AdStatus.Bidded) {
                        SAGDTNativeFeedAdLoaderWrapper.this.reportLoaderAdResponseSuccessStage(saAbstractFatAdWrapperList);
                    }
                    SAGDTNativeFeedAdLoaderWrapper.this.doHandleLoaderSuccess();
                });
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onNoAD(AdError adError) {
                Log.d("SAGDTNativeFeedAdLoaderWrapper", "error :" + adError.getErrorMsg());
                SAGDTNativeFeedAdLoaderWrapper.this.opWithLock(defaultFailureTestAndSetBlock(), () -> {
                    SAError saError = new SAError(adError.getErrorCode(), adError.getErrorMsg());
                    // As with the other wrappers, a failure stage is reported only in BidError
                    // status. No show-failure callback is passed.
                    if (SAGDTNativeFeedAdLoaderWrapper.this.getStatus() == AdStatus.BidError) {
                        SAGDTNativeFeedAdLoaderWrapper.this.reportAdResponseFailureStage(saError);
                    }
                    SAGDTNativeFeedAdLoaderWrapper.this.doHandleAdError(saError, null);
                });
            }

        });

        // Requests a single ad per load.
        nativeUnifiedAD.loadData(1);
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        return saAbstractFatAdWrapperList;
    }
}
