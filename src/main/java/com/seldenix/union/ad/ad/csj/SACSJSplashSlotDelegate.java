/*
 * Creates or reuses SACSJSplashAdWrapper instances under the name CSJ: doLoad returns a passed-in
 * wrapper as loaded at once, otherwise it builds and loads a new one, and bids always fail.
 */
package com.seldenix.union.ad.ad.csj;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdWrapper;

import java.util.Map;

public class SACSJSplashSlotDelegate extends AdSlotDelegate2 {

    public SACSJSplashSlotDelegate() {
        super("CSJ");
    }

    @Override
    public long cacheTimeout() {
        return 10680000L;
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> extra, long timeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure) {
        // Bidding is refused with SLOT_TYPE_ERROR; the reward video delegate uses
        // INVALID_SLOT_ID_ERROR instead.
        failure.accept(SAError.SLOT_TYPE_ERROR);
        return null;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object adObj, Map<String, Object> extra, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        SACSJSplashAdWrapper splashAdWrapper;
        if (adObj != null) {
            splashAdWrapper = (SACSJSplashAdWrapper) adObj;
            success.accept(splashAdWrapper);
        } else {
            // Unlike the reward video path, no mute setting is read from extra; setupLoadingAd
            // receives the item, timeout and consumers before load starts.
            splashAdWrapper = new SACSJSplashAdWrapper();
            setupLoadingAd(splashAdWrapper, item, extra, timeout, success, failure);
            splashAdWrapper.load();
        }
        return splashAdWrapper;
    }
}
