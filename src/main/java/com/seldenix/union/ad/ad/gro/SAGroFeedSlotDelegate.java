/*
 * Slot delegate for "Gro" feed ads that supports only the fat-load path, which builds and starts a
 * SAGroFeedLoaderWrapper from the slot config map. Ads already loaded pass through doLoad
 * unchanged, and neither bid path produces a result.
 */
package com.seldenix.union.ad.ad.gro;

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

import java.util.List;
import java.util.Map;

public class SAGroFeedSlotDelegate extends AdSlotDelegate2 {

    public SAGroFeedSlotDelegate() {
        super("Gro");
    }

    @Override
    public AdTask doFatLoad(AdItem adItem, Map<String, Object> adSlotConfigMap, long loadTimeout, SAJavaConsumer<List<FeedAdItem>> success, SAJavaConsumer<SAError> failure) {
        // The config map must hold Booleans for the render type and muted keys, since a missing
        // key throws NullPointerException on unboxing. A true render type makes the delegate send
        // SLOT_TYPE_ERROR to failure and return no task.
        boolean renderType = (Boolean) adSlotConfigMap.get("sa_ad_render_type");
        if (renderType) {
            failure.accept(SAError.SLOT_TYPE_ERROR);
            return null;
        }

        SAGroFeedLoaderWrapper loader = new SAGroFeedLoaderWrapper();
        loader.setActivity((Activity) adSlotConfigMap.get("sa_ad_root_activity"));
        loader.setMuted((Boolean) adSlotConfigMap.get("sa_ad_video_muted"));
        // The load count comes from the slot's params, not from the config map.
        loader.setLoadCount(YTJsonUtils.safeGetInt(adItem.getSlot().getParams(), AdConfigKey.LoadCount.getValue()));
        loader.setAdSize((SAAdSize)adSlotConfigMap.get("sa_ad_size_key"));
        // Success is passed as null here and set on the next line as the fat-load success block,
        // so it receives the whole list of feed items.
        setupLoadingAd(loader,adItem,adSlotConfigMap,loadTimeout,null,failure);
        loader.setFatLoadSuccessBlock(success);
        loader.fatLoad();
        return loader;
    }

    @Override
    public AdWrapper doLoad(AdItem adItem, Object ad, Map<String, Object> map, long loadTimeout, SAJavaConsumer<AdWrapper> successConsumer, SAJavaConsumer<SAError> failureConsumer) {
        // The ad was loaded earlier; it is tagged with this AdItem and reported as a success at
        // once. An object that is not an AdWrapper fails the cast below.
        if (ad instanceof FeedAdItem) {
            FeedAdItem feedAdItem = (FeedAdItem) ad;
            feedAdItem.setItem(adItem);
        }
        AdWrapper adWrapper = (AdWrapper) ad;
        successConsumer.accept(adWrapper);
        return adWrapper;
    }

    @Override
    public Object doBid(AdItem adItem, Map<String, Object> adSlotConfigMap, long bidTimeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure) {
        return null;
    }

    @Override
    public AdTask doFatBid(AdItem adItem, Map<String, Object> adSlotConfigMap, long bidTimeout, SAJavaBiConsumer<List<Object>, List<Float>> success, SAJavaConsumer<SAError> failure) {
        // Fat bidding always fails with SLOT_TYPE_ERROR and returns no task.
        failure.accept(SAError.SLOT_TYPE_ERROR);
        return null;
    }


    @Override
    public long cacheTimeout() {
        // Int arithmetic gives 10,680,000, well within int range, which is then widened to long.
        return 3560 * 3000;
    }

}
