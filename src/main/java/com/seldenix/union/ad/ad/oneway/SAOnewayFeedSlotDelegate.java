/*
 * Adapts native feed ads from the Oneway network to the framework's slot interface, and handles
 * only the native render type. Fat bid and fat load each configure a
 * SaOnewayNativeFeedAdLoaderWrapper from the caller's userInfo map and the slot params, hand it to
 * the base class setup, attach the success callback and start it. Each returns the loader as the
 * running task. doLoad then turns one item produced by those calls into the ad wrapper given to
 * the caller.
 */
package com.seldenix.union.ad.ad.oneway;

import android.app.Activity;

import com.seldenix.union.ad.ad.oneway.adnative.SaOnewayNativeFeedAdLoaderWrapper;
import com.seldenix.union.ad.api.SAAdSize;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaBiConsumer;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTJsonUtils;
import com.seldenix.union.ad.core.AdTask;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.constant.AdConfigKey;

import java.util.List;
import java.util.Map;

public class SAOnewayFeedSlotDelegate extends AdSlotDelegate2 {

    public SAOnewayFeedSlotDelegate() {
        super("ONEWAY");
    }

    @Override
    public long cacheTimeout() {
        // 1000 * 60 * 28 evaluates to 1,680,000, which is 28 minutes counted in milliseconds.
        return 1000 * 60 * 28;
    }

    @Override
    public AdTask doFatBid(AdItem adItem, Map<String, Object> userInfo, long loadTimeout, SAJavaBiConsumer<List<Object>, List<Float>> success, SAJavaConsumer<SAError> failure) {
        // A true flag selects the native path; any other value reports SLOT_TYPE_ERROR and returns
        // null, so there is no task to track.
        final Boolean isNative = (Boolean)userInfo.get("sa_ad_render_type");
        if (isNative) {
            SaOnewayNativeFeedAdLoaderWrapper loader = new SaOnewayNativeFeedAdLoaderWrapper();
            loader.setActivity((Activity) userInfo.get("sa_ad_root_activity"));
            loader.setMuted((Boolean) userInfo.get("sa_ad_video_muted"));
            // The number of ads to request comes from the slot's own configuration, not from
            // userInfo.
            loader.setLoadCount(YTJsonUtils.safeGetInt(adItem.getSlot().getParams(), AdConfigKey.LoadCount.getValue()));
            loader.setAdSize((SAAdSize)userInfo.get("sa_ad_size_key"));
            // Success is passed as null here because results arrive through the fat-bid block set
            // next, which takes a list of ads together with a list of prices.
            setupBiddingAd(loader, adItem, userInfo, loadTimeout, null, failure);
            loader.setFatBidSuccessBlock(success);
            loader.fatBid();
            return loader;
        } else {
            failure.accept(SAError.SLOT_TYPE_ERROR);
        }
        return null;
    }

    @Override
    public AdTask doFatLoad(AdItem adItem, Map<String, Object> userInfo, long loadTimeout, SAJavaConsumer<List<FeedAdItem>> success, SAJavaConsumer<SAError> failure) {
        final Boolean isNative = (Boolean)userInfo.get("sa_ad_render_type");
        if (isNative) {
            SaOnewayNativeFeedAdLoaderWrapper loader = new SaOnewayNativeFeedAdLoaderWrapper();
            loader.setActivity((Activity) userInfo.get("sa_ad_root_activity"));
            loader.setMuted((Boolean) userInfo.get("sa_ad_video_muted"));
            loader.setLoadCount(YTJsonUtils.safeGetInt(adItem.getSlot().getParams(), AdConfigKey.LoadCount.getValue()));
            loader.setAdSize((SAAdSize)userInfo.get("sa_ad_size_key"));
            setupLoadingAd(loader, adItem, userInfo, loadTimeout, null, failure);
            loader.setFatLoadSuccessBlock(success);
            loader.fatLoad();
            return loader;
        } else {
            failure.accept(SAError.SLOT_TYPE_ERROR);
        }
        return null;
    }

    @Override
    public Object doBid(AdItem adItem, Map<String, Object> userInfo, long loadTimeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure) {
        return null;
    }

    @Override
    public AdWrapper doLoad(AdItem adItem, Object loadInfo, Map<String, Object> userInfo, long loadTimeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        // loadInfo is expected to be one of the items produced by doFatLoad; a FeedAdItem is
        // linked to this slot's AdItem, and the cast below throws if loadInfo is not an AdWrapper.
        // Success is reported before this method returns.
        if (loadInfo instanceof FeedAdItem) {
            ((FeedAdItem) loadInfo).setItem(adItem);
        }
        AdWrapper wrapper = (AdWrapper) loadInfo;
        success.accept(wrapper);
        return wrapper;
    }
}
