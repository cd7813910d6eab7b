/*
 * Serves as the Mintegral feed slot delegate. It picks the native loader or SAMTGFeedLoaderWrapper
 * from the render type in the context, configures it from the context and the slot params, and
 * starts the bid or the load. The load phase first looks for a loader cached by an earlier bid for
 * the same slot, and only builds a new one when none is found. doLoad passes an already loaded ad
 * straight through, and doBid returns null.
 */
package com.seldenix.union.ad.ad.mtg;

import android.app.Activity;

import com.seldenix.union.ad.ad.mtg.adnative.SAMTGNativeFeedLoaderWrapper;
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

public class SAMTGFeedSlotDelegate extends AdSlotDelegate2 {

    public SAMTGFeedSlotDelegate() {
        // Registered under the same host name as SAMTGHostDelegate.
        super(SAMTGHostDelegate.SA_N_MTG);
    }

    @Override
    public long cacheTimeout() {
        return 3480000;
    }

    @Override
    public AdTask doFatBid(AdItem item, Map<String, Object> context, long timeout,
                                           SAJavaBiConsumer<List<Object>, List<Float>> fatBidSuccessBlock,
                                           SAJavaConsumer<SAError> fatBidFailureBlock) {
        AbstractFeedAdLoader loaderBidding = null;
        // The context must hold Boolean values under the render-type and muted keys; a missing
        // value makes unboxing throw NullPointerException.
        boolean isRender2View = (Boolean) context.get("sa_ad_render_type");
        if(isRender2View) {
            loaderBidding = new SAMTGNativeFeedLoaderWrapper();
        } else {
            loaderBidding = new SAMTGFeedLoaderWrapper();
        }
        // The activity, mute flag, load count and ad size are set before bidding starts, so the
        // loader cached by the bid carries them into the load phase.
        loaderBidding.setActivity((Activity) context.get("sa_ad_root_activity"));
        loaderBidding.setMuted((Boolean) context.get("sa_ad_video_muted"));

        int loadCountLoaded = YTJsonUtils.safeGetInt(item.getSlot().getParams(), AdConfigKey.LoadCount.getValue());
        loaderBidding.setLoadCount(loadCountLoaded);
        loaderBidding.setAdSize((SAAdSize) context.get("sa_ad_size_key"));
        // setupBiddingAd gets null for its success block; the fat success block is set separately
        // right after, before fatBid starts.
        this.setupBiddingAd(loaderBidding, item, context, timeout, null, fatBidFailureBlock);
        loaderBidding.setFatBidSuccessBlock(fatBidSuccessBlock);
        loaderBidding.fatBid();
        return loaderBidding;
    }

    @Override
    public AdTask doFatLoad(AdItem req, Map<String, Object> context, long timeout, SAJavaConsumer<List<FeedAdItem>> fatLoadSuccessBlock, SAJavaConsumer<SAError> fatLoadFailureBlock) {
        AbstractFeedAdLoader loader = null;
        boolean isRender2View = (Boolean) context.get("sa_ad_render_type");
        if(isRender2View) {
            // A loader cached by the bid phase keeps its activity, mute flag, size and bid token;
            // only the timeout and the failure block are replaced.
            loader = SAMTGNativeFeedLoaderWrapper.getLoader(req);
            if(loader == null) {
                loader = new SAMTGNativeFeedLoaderWrapper();
                loader.setActivity((Activity) context.get("sa_ad_root_activity"));
                loader.setMuted((Boolean) context.get("sa_ad_video_muted"));
                int loadCountLoaded = YTJsonUtils.safeGetInt(req.getSlot().getParams(), AdConfigKey.LoadCount.getValue());
                loader.setLoadCount(loadCountLoaded);
                loader.setAdSize((SAAdSize) context.get("sa_ad_size_key"));
                this.setupLoadingAd(loader, req, context, timeout, null, fatLoadFailureBlock);
            } else {
                loader.setLoadTimeout(timeout);
                loader.setLoadFailureBlock(fatLoadFailureBlock);
            }
        } else {
            loader = SAMTGFeedLoaderWrapper.getLoader(req);
            if(loader == null) {
                loader = new SAMTGFeedLoaderWrapper();
                loader.setActivity((Activity) context.get("sa_ad_root_activity"));
                loader.setMuted((Boolean) context.get("sa_ad_video_muted"));
                int loadCountLoaded = YTJsonUtils.safeGetInt(req.getSlot().getParams(), AdConfigKey.LoadCount.getValue());
                loader.setLoadCount(loadCountLoaded);
                loader.setAdSize((SAAdSize) context.get("sa_ad_size_key"));
                this.setupLoadingAd(loader, req, context, timeout, null, fatLoadFailureBlock);
            } else {
                loader.setLoadTimeout(timeout);
                loader.setLoadFailureBlock(fatLoadFailureBlock);
            }
        }
        // The success block is set on both fresh and reused loaders before loading starts.
        loader.setFatLoadSuccessBlock(fatLoadSuccessBlock);
        loader.fatLoad();
        return loader;
    }

    @Override
    public AdWrapper doLoad(AdItem req, Object loadedAd, Map<String, Object> context, long timeout, SAJavaConsumer<AdWrapper> loadSuccessBlock, SAJavaConsumer<SAError> loadFailureBlock) {
        // The request is attached to the loaded ad when it is a FeedAdItem; the object must also
        // be an AdWrapper, or the cast throws ClassCastException.
        if(loadedAd instanceof FeedAdItem) {
            ((FeedAdItem)loadedAd).setItem(req);
        }
        AdWrapper adWrapper = (AdWrapper) loadedAd;
        loadSuccessBlock.accept(adWrapper);
        return adWrapper;
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> context, long timeout,
                        SAJavaConsumer<Float> bidSuccessBlock, SAJavaConsumer<SAError> bidFailureBlock) {
        // Returns null without calling either block.
        return null;
    }
}
