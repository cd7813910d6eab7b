/*
 * Connects the Oneway splash placement to the framework's slot model. Bidding is refused. Loading
 * builds an SAOnewaySplashAdWrapper, wires the callbacks, sets the activity and starts the load,
 * and returns the wrapper before any result arrives.
 */
package com.seldenix.union.ad.ad.oneway;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SAOnewaySplashSlotDelegate extends AdSlotDelegate2 {
    public SAOnewaySplashSlotDelegate() {
        super("ONEWAY");
    }

    // Bidding is not offered for this slot; it always fails with NO_AVAILABLE_AD
    @Override
    public Object doBid(AdItem adItem, Map<String, Object> map, long loadTimeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure) {
        failure.accept(SAError.NO_AVAILABLE_AD);
        return null;
    }

    @Override
    public AdWrapper doLoad(AdItem adItem, Object loadInfo, Map<String, Object> userInfo, long loadTimeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        SAOnewaySplashAdWrapper wrapper = new SAOnewaySplashAdWrapper();
        setupLoadingAd(wrapper, adItem, userInfo, loadTimeout, success, failure);
        // The activity is set after the base setup but before load(), because the load creates the
        // SDK ad from this activity. Unlike the other formats, no muted flag is passed.
        wrapper.setActivity((Activity)userInfo.get("sa_ad_root_activity"));
        wrapper.load();
        return wrapper;
    }

    @Override
    public long cacheTimeout() {
        return 1000 * 60 * 28;
    }
}
