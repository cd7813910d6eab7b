package com.seldenix.union.ad.core;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaBiConsumer;
import com.seldenix.union.ad.common.SAJavaConsumer;

import java.util.List;
import java.util.Map;

/**
 * Makes a network's ads of one type. doBid bids with one ad and gives its price; doLoad loads an
 * ad (or completes the one a bid returned). A feed delegate works on lists: doFatBid gives ad
 * objects with their prices, doFatLoad the loaded ads. cacheTimeout is how long a loaded ad stays
 * usable in the cache pool.
 */
public abstract class AdSlotDelegate2 {
    private final String name;

    public AdSlotDelegate2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract Object doBid(AdItem item, Map<String, Object> options, long timeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure);

    public abstract AdWrapper doLoad(AdItem item, Object ad, Map<String, Object> options, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure);

    public AdTask doFatBid(AdItem item, Map<String, Object> options, long timeout, SAJavaBiConsumer<List<Object>, List<Float>> success, SAJavaConsumer<SAError> failure) {
        failure.accept(SAError.SLOT_TYPE_ERROR);
        return null;
    }

    public AdTask doFatLoad(AdItem item, Map<String, Object> options, long timeout, SAJavaConsumer<List<FeedAdItem>> success, SAJavaConsumer<SAError> failure) {
        failure.accept(SAError.SLOT_TYPE_ERROR);
        return null;
    }

    public abstract long cacheTimeout();

    protected void setupBiddingAd(AdTask task, AdItem item, Map<String, Object> options, long timeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure) {
        task.setupBidding(item, options, timeout, success, failure);
    }

    protected void setupLoadingAd(AdTask task, AdItem item, Map<String, Object> options, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        task.setupLoading(item, options, timeout, success, failure);
    }

    /**
     * A bid's task goes on to load with new blocks; its item and bid stay.
     */
    protected void setupContextAd(AdTask task, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        task.setupContext(timeout, success, failure);
    }
}
