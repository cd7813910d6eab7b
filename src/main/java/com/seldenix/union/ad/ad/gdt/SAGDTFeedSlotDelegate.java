/*
 * Builds GDT feed loaders for batch bidding and loading, choosing the native-render or express
 * loader from sa_ad_render_type, and then hands out single ads. doFatBid and doFatLoad configure a
 * loader from extra and from the slot's params, start it, and return the loader as the task. The
 * resulting FeedAdItem objects later come back through doLoad, which attaches the AdItem and
 * reports each one as loaded without a new request.
 */
package com.seldenix.union.ad.ad.gdt;

import android.app.Activity;

import com.seldenix.union.ad.api.SAAdSize;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaBiConsumer;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTJsonUtils;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdTask;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.constant.AdConfigKey;

import java.util.List;
import java.util.Map;

/**
 * GDT信息流广告
 */
public class SAGDTFeedSlotDelegate extends AdSlotDelegate2 {

    public SAGDTFeedSlotDelegate() {
        super(SAGDTHostDelegate.SA_N_GDT);
    }

    @Override
    public long cacheTimeout() {
        return 1680 * 1000;
    }

    @Override
    public AdTask doFatBid(AdItem item, Map<String, Object> extra, long timeout, SAJavaBiConsumer<List<Object>, List<Float>> success, SAJavaConsumer<SAError> failure) {
        AbstractFeedAdLoader feedAdWrapper;
        // extra must hold a Boolean under this key, because a missing value unboxes null and
        // throws NullPointerException; true picks SAGDTNativeFeedAdLoaderWrapper.
        boolean isNativeRenderType = (Boolean) extra.get("sa_ad_render_type");
        if (isNativeRenderType) {
            feedAdWrapper = new SAGDTNativeFeedAdLoaderWrapper();
        } else {
            feedAdWrapper = new SAGDTFeedAdLoaderWrapper();
        }
        feedAdWrapper.setActivity((Activity) extra.get("sa_ad_root_activity"));
        feedAdWrapper.setMuted((Boolean) extra.get("sa_ad_video_muted"));
        // The load count is read from the slot's params under the LoadCount key through
        // safeGetInt.
        feedAdWrapper.setLoadCount(YTJsonUtils.safeGetInt(item.getSlot().getParams(), AdConfigKey.LoadCount.getValue()));
        feedAdWrapper.setAdSize((SAAdSize) extra.get("sa_ad_size_key"));
        // The single-value success consumer is null; results go instead to the bid success block,
        // which takes a list of objects and a list of floats.
        setupBiddingAd(feedAdWrapper, item, extra, timeout, null, failure);
        feedAdWrapper.setFatBidSuccessBlock(success);
        feedAdWrapper.fatBid();
        return feedAdWrapper;
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> extra, long timeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure) {
        // Single-ad bidding does nothing here: neither consumer is called and no object is
        // returned.
        return null;
    }

    @Override
    public AdTask doFatLoad(AdItem item, Map<String, Object> extra, long timeout, SAJavaConsumer<List<FeedAdItem>> success, SAJavaConsumer<SAError> failure) {
        AbstractFeedAdLoader feedAdWrapper;
        boolean isNativeRenderType = (Boolean) extra.get("sa_ad_render_type");
        if (isNativeRenderType) {
            feedAdWrapper = new SAGDTNativeFeedAdLoaderWrapper();
        } else {
            feedAdWrapper = new SAGDTFeedAdLoaderWrapper();
        }
        feedAdWrapper.setActivity((Activity) extra.get("sa_ad_root_activity"));
        feedAdWrapper.setMuted((Boolean) extra.get("sa_ad_video_muted"));
        feedAdWrapper.setLoadCount(YTJsonUtils.safeGetInt(item.getSlot().getParams(), AdConfigKey.LoadCount.getValue()));
        feedAdWrapper.setAdSize((SAAdSize) extra.get("sa_ad_size_key"));
        // As in doFatBid, success is not given to setupLoadingAd but is installed as the batch
        // load block that receives the FeedAdItem list.
        setupLoadingAd(feedAdWrapper, item, extra, timeout, null, failure);
        feedAdWrapper.setFatLoadSuccessBlock(success);
        feedAdWrapper.fatLoad();
        return feedAdWrapper;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object adObj, Map<String, Object> extra, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        // Only a FeedAdItem gets the AdItem attached; in every case adObj is cast to AdWrapper and
        // reported as a success at once.
        if (adObj instanceof FeedAdItem) {
            FeedAdItem feedAdItem = (FeedAdItem) adObj;
            feedAdItem.setItem(item);
        }
        AdWrapper temp = (AdWrapper) adObj;
        success.accept(temp);
        return temp;
    }
}
