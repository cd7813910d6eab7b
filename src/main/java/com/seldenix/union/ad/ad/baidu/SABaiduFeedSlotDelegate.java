/*
 * Creates Baidu feed loaders for the slot layer. doFatBid and doFatLoad build the same loader from
 * the config map and slot params, and differ only in bidding versus loading setup. doLoad then
 * accepts an ad that was already produced, attaches the slot item and reports success. The
 * single-ad doBid returns null and calls neither callback.
 */
package com.seldenix.union.ad.ad.baidu;

import android.app.Activity;

import com.seldenix.union.ad.api.SAAdSize;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaBiConsumer;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTJsonUtils;
import com.seldenix.union.ad.constant.AdConfigKey;
import com.seldenix.union.ad.core.AdTask;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;

import java.util.List;
import java.util.Map;

public class SABaiduFeedSlotDelegate extends AdSlotDelegate2 {

    public SABaiduFeedSlotDelegate() {
        super(SABaiduHostDelegate.SA_N_BAIDU);
    }

    @Override
    public long cacheTimeout() {
        // 1000 × 60 × 28 ms is 28 minutes.
        return 1000L * 60 * 28;
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> config, long timeout, SAJavaConsumer<Float> bidSuccess, SAJavaConsumer<SAError> bidError) {
        return null;
    }

    @Override
    public AdTask doFatBid(AdItem item, Map<String, Object> config, long timeout, SAJavaBiConsumer<List<Object>, List<Float>> bidSuccess, SAJavaConsumer<SAError> bidError) {
        // sa_ad_render_type picks the loader: true gives the native loader and false gives the
        // express loader. This value and sa_ad_video_muted must be present, because unboxing a
        // missing value throws a NullPointerException.
        boolean css = (boolean) config.get("sa_ad_render_type");
        AbstractFeedAdLoader loader = css ? new SABaiduNativeFeedAdLoaderWrapper() : new SABaiduFeedAdLoaderWrapper();
        loader.setActivity((Activity) config.get("sa_ad_root_activity"));
        loader.setMuted((boolean) config.get("sa_ad_video_muted"));
        // The count comes from the slot's params under the LoadCount key.
        loader.setLoadCount(YTJsonUtils.safeGetInt(item.getSlot().getParams(), AdConfigKey.LoadCount.getValue()));
        loader.setAdSize((SAAdSize) config.get("sa_ad_size_key"));
        // No single-ad success consumer is passed, because list results go to the fat-bid block
        // that is set next.
        setupBiddingAd(loader, item, config, timeout, null, bidError);
        loader.setFatBidSuccessBlock(bidSuccess);
        loader.fatBid();
        return loader;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object ad, Map<String, Object> config, long timeout, SAJavaConsumer<AdWrapper> loadSuccess, SAJavaConsumer<SAError> loadError) {
        if (ad instanceof FeedAdItem) {
            ((FeedAdItem) ad).setItem(item);
        }
        // ad must be an AdWrapper, even when it is not a FeedAdItem.
        loadSuccess.accept((AdWrapper) ad);
        return (AdWrapper) ad;
    }

    @Override
    public AdTask doFatLoad(AdItem item, Map<String, Object> config, long timeout, SAJavaConsumer<List<FeedAdItem>> loadSuccess, SAJavaConsumer<SAError> loadError) {
        boolean css = (boolean) config.get("sa_ad_render_type");
        AbstractFeedAdLoader loader = css ? new SABaiduNativeFeedAdLoaderWrapper() : new SABaiduFeedAdLoaderWrapper();
        loader.setActivity((Activity) config.get("sa_ad_root_activity"));
        loader.setMuted((boolean) config.get("sa_ad_video_muted"));
        loader.setLoadCount(YTJsonUtils.safeGetInt(item.getSlot().getParams(), AdConfigKey.LoadCount.getValue()));
        loader.setAdSize((SAAdSize) config.get("sa_ad_size_key"));
        setupLoadingAd(loader, item, config, timeout, null, loadError);
        // As in doFatBid, list results go through this block rather than a single-ad consumer.
        loader.setFatLoadSuccessBlock(loadSuccess);
        loader.fatLoad();
        return loader;
    }
}
