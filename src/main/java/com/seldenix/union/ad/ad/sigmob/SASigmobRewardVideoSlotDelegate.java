/*
 * Slot delegate that creates Sigmob rewarded video wrappers for bidding and loading. It applies
 * the mute flag from the request context and keeps results cached for 58 minutes.
 */
package com.seldenix.union.ad.ad.sigmob;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SASigmobRewardVideoSlotDelegate extends AdSlotDelegate2 {

    public SASigmobRewardVideoSlotDelegate() {
        super(SASigmobHostDelegate.SA_N_SIGMOB);
    }


    @Override
    public long cacheTimeout() {
        // 58 * 60 * 1000 = 3,480,000 milliseconds.
        return 58 * 60 * 1000;
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> context, long timeout, SAJavaConsumer<Float> onPriceBlock, SAJavaConsumer<SAError> onError) {
        SASigmobRewardVideoAdWrapper ad = new SASigmobRewardVideoAdWrapper();

        // The mute flag is read from the context key sa_ad_video_muted and set before setup, so
        // the wrapper carries it from the start. An absent key gives null.
        Boolean isMuted = (Boolean) context.get("sa_ad_video_muted");
        ad.setMuted(isMuted);

        setupBiddingAd(ad, item, context, timeout, onPriceBlock, onError);
        ad.bid();
        return ad;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object bid, Map<String, Object> context, long timeout, SAJavaConsumer<AdWrapper> onSuccess, SAJavaConsumer<SAError> onError) {
        SASigmobRewardVideoAdWrapper ad;

        if (bid != null) {
            // A bid must be the wrapper built in doBid. It is handed to onSuccess directly with no
            // new load, and it keeps the mute flag set at bid time.
            ad = (SASigmobRewardVideoAdWrapper)bid;
            onSuccess.accept(ad);
        } else {
            ad = new SASigmobRewardVideoAdWrapper();

            Boolean isMuted = (Boolean) context.get("sa_ad_video_muted");
            ad.setMuted(isMuted);

            setupLoadingAd(ad, item, context, timeout, onSuccess, onError);
            ad.load();
        }
        return ad;
    }
}
