/*
 * Carries one load's options and callbacks into AdStrategy and gathers the errors of its sources.
 * The strategy reads these fields on its worker thread and calls the callbacks from there, so they
 * should be set before the load starts.
 */
package com.seldenix.union.ad.model;

import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.FeedAdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One load of a strategy: its options (extra params), whether its ads only go to the cache, and
 * where the result goes: onSuccessAd (one ad) or onSuccess (feed ads), onFailure, and
 * onListLoaded with every ad that loaded. Each failing source leaves an error.
 */
public class AdLoadRequest {
    /**
     * When set, AdStrategy caches every loaded ad, ignoring cacheNum, and still passes all of them
     * to the success callback.
     */
    private boolean cacheOnly;
    /**
     * For feed slots, AdStrategy reads "sa_ad_load_count" from this map.
     */
    private Map<String, Object> extraParams = new HashMap<>();
    private SAJavaConsumer<List<AdWrapper>> onListLoaded;
    private SAJavaConsumer<List<FeedAdItem>> onSuccess;
    private SAJavaConsumer<AdWrapper> onSuccessAd;
    private SAJavaConsumer<SAError> onFailure;
    /**
     * Synchronized so that adds from network callback threads and reads from the worker thread
     * don't interleave.
     */
    private final List<AdError> errors = Collections.synchronizedList(new ArrayList<>());

    public boolean isCacheOnly() {
        return cacheOnly;
    }

    public void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public SAJavaConsumer<List<AdWrapper>> getOnListLoaded() {
        return onListLoaded;
    }

    public void setOnListLoaded(SAJavaConsumer<List<AdWrapper>> onListLoaded) {
        this.onListLoaded = onListLoaded;
    }

    public SAJavaConsumer<List<FeedAdItem>> getOnSuccess() {
        return onSuccess;
    }

    public void setOnSuccess(SAJavaConsumer<List<FeedAdItem>> onSuccess) {
        this.onSuccess = onSuccess;
    }

    public SAJavaConsumer<AdWrapper> getOnSuccessAd() {
        return onSuccessAd;
    }

    public void setOnSuccessAd(SAJavaConsumer<AdWrapper> onSuccessAd) {
        this.onSuccessAd = onSuccessAd;
    }

    public SAJavaConsumer<SAError> getOnFailure() {
        return onFailure;
    }

    public void setOnFailure(SAJavaConsumer<SAError> onFailure) {
        this.onFailure = onFailure;
    }

    /**
     * A snapshot: errors added later don't appear in it, and changing it doesn't touch the
     * request.
     */
    public List<AdError> getErrors() {
        return new ArrayList<>(errors);
    }

    public void addError(AdItem item, SAError error) {
        // Stored as SAError.buildAdError makes it from the item and the error.
        errors.add(SAError.buildAdError(item, error));
    }
}
