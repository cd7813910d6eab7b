/*
 * Registers the Kuaishou splash source under the key "KS" with the slot delegation base class.
 * doBid creates a wrapper and starts its bid. doLoad either reuses a wrapper from an earlier bid
 * and completes at once, or creates and loads a new one; no mute flag is read.
 */
package com.seldenix.union.ad.ad.ks;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SAKSSplashSlotDelegate extends AdSlotDelegate2 {
    public SAKSSplashSlotDelegate() {
        super("KS");
    }

    @Override
    public long cacheTimeout() {
        // Cached splash ads expire after 58 minutes, which is 3,480,000 ms.
        return 58 * 60 * 1000;
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> extras, long timeout, SAJavaConsumer<Float> successHandler, SAJavaConsumer<SAError> failureHandler) {
        AdWrapper adWrapper = new SAKSSplashAdWrapper();
        setupBiddingAd(adWrapper, item, extras, timeout, successHandler, failureHandler);
        adWrapper.bid();

        // This returned object is what a later doLoad call receives to reuse the bid result.
        return adWrapper;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object wrapper, Map<String, Object> extras, long timeout, SAJavaConsumer<AdWrapper> successHandler, SAJavaConsumer<SAError> failureHandler) {
        AdWrapper adWrapper;
        if (wrapper != null) {
            // A non-null wrapper must be an SAKSSplashAdWrapper from doBid, or the cast throws; it
            // is reported as successful without reloading.
            adWrapper = (SAKSSplashAdWrapper) wrapper;
            successHandler.accept(adWrapper);
        } else {
            adWrapper = new SAKSSplashAdWrapper();
            setupLoadingAd(adWrapper, item, extras, timeout, successHandler, failureHandler);
            adWrapper.load();
        }

        return adWrapper;
    }
}
