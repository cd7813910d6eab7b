/*
 * Slot delegate for Sigmob native feed ads, which bids and loads in batches. The single-ad doBid
 * returns null. doFatBid and doFatLoad each build an SASigmobNativeAdLoader and configure it from
 * paramMap, using the root activity and the video-muted flag, and from the slot's load-count
 * parameter. Each then registers the list-based success callback on the loader and starts it.
 * doLoad later receives one object chosen from those batch results and passes it straight to
 * onSuccess.
 */
package com.seldenix.union.ad.ad.sigmob.adnative;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaBiConsumer;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTJsonUtils;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdTask;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.constant.AdConfigKey;

import java.util.List;
import java.util.Map;

public class SASigmobFeedSlotDelegate extends AdSlotDelegate2 {

    public SASigmobFeedSlotDelegate() {
        super("SIGMOB");
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> paramMap, long bidTimeout, SAJavaConsumer<Float> onSuccess, SAJavaConsumer<SAError> onFailure) {
        // Returns null because Sigmob feed bidding goes through doFatBid.
        return null;
    }

    @Override
    public AdTask doFatBid(AdItem item, Map<String, Object> paramMap, long bidTimeout, SAJavaBiConsumer<List<Object>, List<Float>> onSuccess, SAJavaConsumer<SAError> onFailure) {
        SASigmobNativeAdLoader loader = new SASigmobNativeAdLoader();
        // Both values are read by key and cast. A missing key leaves null in the cast result.
        loader.setActivity((Activity) paramMap.get("sa_ad_root_activity"));
        loader.setMuted((Boolean) paramMap.get("sa_ad_video_muted"));
        loader.setLoadCount(YTJsonUtils.safeGetInt(item.getSlot().getParams(), AdConfigKey.LoadCount.getValue()));
        // The single-item success consumer is null because batch results are delivered through the
        // block set on the next line, as parallel lists of ad objects and prices.
        this.setupBiddingAd(loader, item, paramMap, bidTimeout, null, onFailure);
        loader.setFatBidSuccessBlock(onSuccess);
        loader.fatBid();
        return loader;
    }

    @Override
    public AdTask doFatLoad(
            AdItem item,
            Map<String, Object> paramMap,
            long loadTimeout,
            SAJavaConsumer<List<FeedAdItem>> onSuccess,
            SAJavaConsumer<SAError> onFailure
    ) {
        SASigmobNativeAdLoader loader = new SASigmobNativeAdLoader();
        loader.setActivity((Activity) paramMap.get("sa_ad_root_activity"));
        loader.setMuted((Boolean) paramMap.get("sa_ad_video_muted"));
        loader.setLoadCount(YTJsonUtils.safeGetInt(item.getSlot().getParams(), AdConfigKey.LoadCount.getValue()));
        this.setupLoadingAd(loader, item, paramMap, loadTimeout, null, onFailure);
        loader.setFatLoadSuccessBlock(onSuccess);
        loader.fatLoad();
        return loader;
    }

    @Override
    public AdWrapper doLoad(
            AdItem item,
            Object bidFeedItem,
            Map<String, Object> paramMap,
            long loadTimeout,
            SAJavaConsumer<AdWrapper> onSuccess,
            SAJavaConsumer<SAError> onFailure
    ) {
        // A feed item picked from a batch is linked to this load's AdItem before it is returned.
        if (bidFeedItem instanceof FeedAdItem) {
            ((FeedAdItem)bidFeedItem).setItem(item);
        }
        // The object must be an AdWrapper or the cast throws. A null object is passed on as null.
        AdWrapper adWrapper = (AdWrapper) bidFeedItem;
        onSuccess.accept(adWrapper);
        return adWrapper;
    }

    @Override
    public long cacheTimeout() {
        // Cached feed ads expire after 28 minutes, which is 1,680,000 ms. The int product fits
        // before widening to long.
        return 28*60*1000;
    }
}
