/*
 * Builds Sigmob splash wrappers for the framework's slot delegate, registered under the "SIGMOB"
 * name. doBid creates a wrapper, sets it up for bidding and starts the bid, then returns it.
 * doLoad either accepts that returned bid object or creates and loads a fresh wrapper.
 */
package com.seldenix.union.ad.ad.sigmob;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdWrapper;

import java.util.Map;

public class SASigmobSplashSlotDelegate extends AdSlotDelegate2 {

    public SASigmobSplashSlotDelegate() {
        super("SIGMOB");
    }

    @Override
    public Object doBid(
            AdItem item,
            Map<String, Object> paramMap,
            long bidTimeout,
            SAJavaConsumer<Float> onSuccess,
            SAJavaConsumer<SAError> onFailure
    ) {
        SASigmobSplashAdWrapper adWrapper = new SASigmobSplashAdWrapper();
        this.setupBiddingAd(adWrapper, item, paramMap, bidTimeout, onSuccess, onFailure);
        adWrapper.bid();
        return adWrapper;
    }

    @Override
    public AdWrapper doLoad(
            AdItem item, Object biddingAd,
            Map<String, Object> paramMap,
            long loadTimeout,
            SAJavaConsumer<AdWrapper> onSuccess,
            SAJavaConsumer<SAError> onFailure
    ) {
        AdWrapper adWrapper = null;
        // A bid object was already loaded during bidding, so it is handed to onSuccess at once
        // without a new request. The cast throws if the object is not a splash wrapper.
        if (biddingAd != null) {
            adWrapper = (SASigmobSplashAdWrapper) biddingAd;
            onSuccess.accept(adWrapper);
        } else {
            adWrapper = new SASigmobSplashAdWrapper();
            this.setupLoadingAd(adWrapper, item, paramMap, loadTimeout, onSuccess, onFailure);
            adWrapper.load();
        }
        return adWrapper;
    }

    @Override
    public long cacheTimeout() {
        // Cached ads expire after 58 minutes, which is 3,480,000 ms.
        return 58*60*1000L;
    }
}
