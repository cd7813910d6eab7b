/*
 * Slot delegate for CSJ feed ads, supporting only the fat-load path. doBid returns null, and
 * doFatBid fails at once with SLOT_TYPE_ERROR. doFatLoad configures an SACSJFeedLoaderWrapper from
 * the options and the slot params, starts it, and receives the loaded feed items through
 * successBlock. doLoad then takes one of those items, attaches the AdItem to it and passes it on
 * synchronously.
 */
package com.seldenix.union.ad.ad.csj;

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
import com.seldenix.union.ad.constant.AdConfigKey;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class SACSJFeedSlotDelegate extends AdSlotDelegate2 {
    public SACSJFeedSlotDelegate() {
        super("CSJ");
    }

    @Override
    public long cacheTimeout() {
        return 10680000L;
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> options, long timeoutInterval, SAJavaConsumer<Float> successBlock, SAJavaConsumer<SAError> failureBlock) {
        return null;
    }

    @Override
    public AdTask doFatBid(AdItem item, Map<String, Object> options, long timeoutInterval, SAJavaBiConsumer<List<Object>, List<Float>> successBlock, SAJavaConsumer<SAError> failureBlock) {
        failureBlock.accept(SAError.SLOT_TYPE_ERROR);
        return null;
    }

    @Override
    public AdTask doFatLoad(AdItem item, Map<String, Object> options, long loadTimeoutInterval, SAJavaConsumer<List<FeedAdItem>> successBlock, SAJavaConsumer<SAError> failureBlock) {
        // The value is unboxed straight from options, so a missing key throws
        // NullPointerException. A true value is rejected with SLOT_TYPE_ERROR.
        boolean nativeAdRenderType = (Boolean) options.get("sa_ad_render_type");
        if (nativeAdRenderType) {
            failureBlock.accept(SAError.SLOT_TYPE_ERROR);
            return null;
        }
        SACSJFeedLoaderWrapper feedAdLoaderWrapper = new SACSJFeedLoaderWrapper();
        feedAdLoaderWrapper.setActivity((Activity) options.get("sa_ad_root_activity"));
        feedAdLoaderWrapper.setMuted((Boolean) options.get("sa_ad_video_muted"));
        JsonObject scene = item.getSlot().getParams();
        // The load count comes from the slot's JSON params and becomes the AdSlot's ad count in
        // the loader.
        int loadCount = YTJsonUtils.safeGetInt(scene, AdConfigKey.LoadCount.getValue());
        feedAdLoaderWrapper.setLoadCount(loadCount);
        feedAdLoaderWrapper.setAdSize((SAAdSize) options.get("sa_ad_size_key"));
        // A null success block is passed here because fat-load results arrive as a list, which
        // goes through setFatLoadSuccessBlock. Both blocks are set before fatLoad starts the
        // request.
        setupLoadingAd(feedAdLoaderWrapper, item, options, loadTimeoutInterval, null, failureBlock);
        feedAdLoaderWrapper.setFatLoadSuccessBlock(successBlock);
        feedAdLoaderWrapper.fatLoad();
        return feedAdLoaderWrapper;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object fatLoadedResult, Map<String, Object> options, long loadTimeoutInterval, SAJavaConsumer<AdWrapper> successBlock, SAJavaConsumer<SAError> failureBlock) {
        // Only a FeedAdItem gets its AdItem set. Any result is then cast to AdWrapper, so a result
        // that is not an AdWrapper throws ClassCastException, and a null result reaches
        // successBlock as null.
        if (fatLoadedResult instanceof FeedAdItem) {
            FeedAdItem wrapper = (FeedAdItem) fatLoadedResult;
            wrapper.setItem(item);
        }
        AdWrapper result = (AdWrapper) fatLoadedResult;
        successBlock.accept(result);
        return result;
    }
}
