/*
 * Plugs KS feed ads into the slot delegate framework under the KS network name. doFatBid and
 * doFatLoad build the same loader from the request params. The render-type flag chooses the native
 * or the view-based loader, and the loader also gets the root activity, the mute flag, a load
 * count from the slot config and an ad size. Each method passes the loader to the bidding or
 * loading setup, starts it, and returns it as the task. doLoad turns an ad from bidding into the
 * result for its slot.
 */
package com.seldenix.union.ad.ad.ks;

import android.app.Activity;

import com.seldenix.union.ad.api.SAAdSize;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaBiConsumer;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTJsonUtils;
import com.seldenix.union.ad.constant.AdConfigKey;
import com.seldenix.union.ad.core.AdTask;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;

import java.util.List;
import java.util.Map;

public class SAKSFeedSlotDelegate extends AdSlotDelegate2 {
    public SAKSFeedSlotDelegate() {
        super(SAKSHostDelegate.SA_N_KS);
    }

    @Override
    public Object doBid(AdItem slot, Map<String, Object> params, long timeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure) {
        // Single-ad bidding produces nothing for feeds; feed bids go through doFatBid instead.
        return null;
    }

    @Override
    public AdTask doFatBid(
            AdItem slot,
            Map<String, Object> params,
            long timeout,
            SAJavaBiConsumer<List<Object>, List<Float>> success,
            SAJavaConsumer<SAError> failure) {
        AbstractFeedAdLoader loader;
        // The flag is unboxed as a Boolean. True picks the native loader, and false picks the
        // loader that wraps KsFeedAd views.
        if ((Boolean)params.get("sa_ad_render_type")) {
            loader = new SAKSNativeFeedLoaderWrapper();
        } else {
            loader = new SAKSFeedLoaderWrapper();
        }
        loader.setActivity((Activity)params.get("sa_ad_root_activity"));
        loader.setMuted((Boolean) params.get("sa_ad_video_muted"));
        // The load count is read from the slot's own config params under the LoadCount key, not
        // from the request params.
        int loadCount = YTJsonUtils.safeGetInt(slot.getSlot().getParams(), AdConfigKey.LoadCount.getValue());
        loader.setLoadCount(loadCount);
        loader.setAdSize((SAAdSize) params.get("sa_ad_size_key"));
        // No per-ad success consumer is passed here. The ads and their prices reach success
        // through the fat-bid block that is set next.
        setupBiddingAd(loader, slot, params, timeout, null, failure);
        loader.setFatBidSuccessBlock(success);
        loader.fatBid();
        return loader;
    }

    @Override
    public AdWrapper doLoad(AdItem slot, Object bid, Map<String, Object> params, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        // The bid object is the ad produced by bidding. A FeedAdItem is attached to this slot, then
        // the bid is handed to success as an AdWrapper.
        if (bid instanceof FeedAdItem) {
            FeedAdItem ad = (FeedAdItem)bid;
            // Attaching the slot lets the ad read the slot's price when it renders.
            ad.setItem(slot);
        }
        AdWrapper ad = (AdWrapper)bid;
        success.accept(ad);
        return ad;
    }

    @Override
    public AdTask doFatLoad(AdItem slot, Map<String, Object> params, long timeout, SAJavaConsumer<List<FeedAdItem>> success, SAJavaConsumer<SAError> failure) {
        AbstractFeedAdLoader loader;
        if ((Boolean)params.get("sa_ad_render_type")) {
            loader = new SAKSNativeFeedLoaderWrapper();
        } else {
            loader = new SAKSFeedLoaderWrapper();
        }
        loader.setActivity((Activity)params.get("sa_ad_root_activity"));
        loader.setMuted((Boolean) params.get("sa_ad_video_muted"));
        // The load count is taken from the slot config, just as in doFatBid.
        int loadCount = YTJsonUtils.safeGetInt(slot.getSlot().getParams(), AdConfigKey.LoadCount.getValue());
        loader.setLoadCount(loadCount);
        loader.setAdSize((SAAdSize) params.get("sa_ad_size_key"));
        // Here too no per-ad success is passed, and the list of FeedAdItem goes to the fat-load block
        // set next.
        setupLoadingAd(loader, slot, params, timeout, null, failure);
        loader.setFatLoadSuccessBlock(success);
        loader.fatLoad();
        return loader;
    }

    @Override
    public long cacheTimeout() {
        // 58 * 60 * 1000 ms is 3,480,000 ms, which is 58 minutes.
        return 58 * 60 * 1000;
    }
}
