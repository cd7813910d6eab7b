/*
 * Bridges the slot-loading core to the BeiZi feed loader. Bidding is not offered: doBid returns
 * null and doFatBid reports NO_AVAILABLE_AD. doFatLoad configures an SABeiziFeedAdLoaderWrapper
 * from the configs map and starts its fat load, whose success block receives the list of feed
 * items. doLoad takes one such item as fatAd, links it to its AdItem and reports it as the loaded
 * ad.
 */
package com.seldenix.union.ad.ad.beizi;

import android.app.Activity;

import com.seldenix.union.ad.api.SAAdSize;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaBiConsumer;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTJsonUtils;
import com.seldenix.union.ad.core.AdTask;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.constant.AdConfigKey;

import java.util.List;
import java.util.Map;

public class SABeiziFeedSlotDelegate extends AdSlotDelegate2 {
    public SABeiziFeedSlotDelegate() {
        super(SABeiziHostDelegate.SA_N_BEIZI);
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> configs, long timeout, SAJavaConsumer<Float> sucBlock, SAJavaConsumer<SAError> failBlock) {
        // Returns null without calling either block.
        return null;
    }

    @Override
    public AdTask doFatBid(AdItem item, Map<String, Object> configs, long timeout, SAJavaBiConsumer<List<Object>, List<Float>> sucBlock, SAJavaConsumer<SAError> failBlock) {
        failBlock.accept(SAError.NO_AVAILABLE_AD);
        return null;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object fatAd, Map<String, Object> configs, long timeout, SAJavaConsumer<AdWrapper> sucBlock, SAJavaConsumer<SAError> failBlock) {
        // fatAd is an item produced by the fat load. It is linked back to its AdItem before it is
        // handed on. The cast below requires fatAd to be an AdWrapper.
        if (fatAd instanceof FeedAdItem) {
            ((FeedAdItem) fatAd).setItem(item);
        }

        AdWrapper ad = (AdWrapper) fatAd;
        sucBlock.accept(ad);

        return ad;
    }

    @Override
    public AdTask doFatLoad(AdItem item, Map<String, Object> configs, long timeout, SAJavaConsumer<List<FeedAdItem>> sucBlock, SAJavaConsumer<SAError> failBlock) {
        // When the sa_ad_render_type flag is true the slot is refused with SLOT_TYPE_ERROR and no
        // loader is created.
        if ((boolean) configs.get("sa_ad_render_type")) {
            failBlock.accept(SAError.SLOT_TYPE_ERROR);
            return null;
        }

        SABeiziFeedAdLoaderWrapper ad = new SABeiziFeedAdLoaderWrapper();
        ad.setActivity((Activity) configs.get("sa_ad_root_activity"));
        ad.setMuted((Boolean) configs.get("sa_ad_video_muted"));
        ad.setAdSize((SAAdSize) configs.get("sa_ad_size_key"));
        // The load count comes from the slot's params under the LoadCount key.
        ad.setLoadCount(YTJsonUtils.safeGetInt(item.getSlot().getParams(), AdConfigKey.LoadCount.getValue()));
        // The single-ad success block is null here; success is delivered through the fat-load
        // block set on the next line.
        setupLoadingAd(ad, item, configs, timeout, null, failBlock);
        ad.setFatLoadSuccessBlock(sucBlock);
        ad.fatLoad();

        return ad;
    }

    @Override
    public long cacheTimeout() {
        // 28 * 60 * 1000 = 1,680,000 ms, i.e. 28 minutes.
        return 28 * 60 * 1000;
    }
}
