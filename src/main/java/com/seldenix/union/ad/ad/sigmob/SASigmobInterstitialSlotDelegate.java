/*
 * Slot delegate that creates Sigmob interstitial wrappers for bidding and loading, and keeps
 * results cached for 58 minutes.
 */
package com.seldenix.union.ad.ad.sigmob;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SASigmobInterstitialSlotDelegate extends AdSlotDelegate2 {

    public SASigmobInterstitialSlotDelegate() {
        super(SASigmobHostDelegate.SA_N_SIGMOB);
    }


    @Override
    public long cacheTimeout() {
        // 58 * 60 * 1000 = 3,480,000 milliseconds, which is 58 minutes.
        return 58 * 60 * 1000;
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> context, long timeout, SAJavaConsumer<Float> onPriceBlock, SAJavaConsumer<SAError> onError) {
        AdWrapper ad = new SASigmobInterstitialAdWrapper();
        // The wrapper itself is returned as the bid object so that doLoad can reuse it.
        setupBiddingAd(ad, item, context, timeout, onPriceBlock, onError);
        ad.bid();
        return ad;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object bid, Map<String, Object> context, long timeout, SAJavaConsumer<AdWrapper> onSuccess, SAJavaConsumer<SAError> onError) {
        AdWrapper ad;

        // A non-null bid must be the wrapper from doBid, and it is passed to onSuccess at once
        // without loading again. Without a bid, a new wrapper is set up and loaded.
        if (bid != null) {
            ad = (SASigmobInterstitialAdWrapper)bid;
            onSuccess.accept(ad);
        } else {
            ad = new SASigmobInterstitialAdWrapper();
            setupLoadingAd(ad, item, context, timeout, onSuccess, onError);
            ad.load();
        }

        return ad;
    }
}
