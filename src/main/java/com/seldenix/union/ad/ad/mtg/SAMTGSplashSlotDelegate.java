/*
 * Builds MTG splash ad wrappers for the slot framework. doBid creates a new wrapper, sets it up
 * with setupBiddingAd, starts its bid and returns it. doLoad casts a non-null context to that
 * wrapper type, so it expects the object doBid returned; otherwise it creates a fresh wrapper.
 * Either way it then sets the activity and loads.
 */
package com.seldenix.union.ad.ad.mtg;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SAMTGSplashSlotDelegate extends AdSlotDelegate2 {

    public SAMTGSplashSlotDelegate() {
        super("MTG");
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> extValues, long intervalMillis, final SAJavaConsumer<Float> success, final SAJavaConsumer<SAError> failure) {
        SAMTGSplashAdWrapper splashAdWrapper = new SAMTGSplashAdWrapper();
        setupBiddingAd(splashAdWrapper, item, extValues, intervalMillis, success, failure);
        splashAdWrapper.bid();
        return splashAdWrapper;
    }

    @Override
    public AdWrapper doLoad(AdItem item, final Object context, Map<String, Object> interactionValues, long intervalMillis, final SAJavaConsumer<AdWrapper> success, final SAJavaConsumer<SAError> failure) {
        SAMTGSplashAdWrapper splashAdWrapper;
        if (context != null) {
            // A non-null context that is not an SAMTGSplashAdWrapper throws ClassCastException
            // here; the item was attached during bidding, so only the callbacks and interval are
            // set.
            splashAdWrapper = (SAMTGSplashAdWrapper) context;
            setupContextAd(splashAdWrapper, intervalMillis, success, failure);
        } else {
            splashAdWrapper = new SAMTGSplashAdWrapper();
            setupLoadingAd(splashAdWrapper, item, interactionValues, intervalMillis, success, failure);
        }
        // Both paths read the activity from interactionValues under sa_ad_root_activity, so
        // interactionValues must be non-null here.
        splashAdWrapper.setActivity((Activity) interactionValues.get("sa_ad_root_activity"));
        splashAdWrapper.load();
        return splashAdWrapper;
    }

    @Override
    public long cacheTimeout() {
        // Fixed cache timeout, the same for every item this delegate serves.
        return 3480000L;
    }
}
