/*
 * Registers the Kuaishou reward video source under the key "KS" with the slot delegation base
 * class. doBid creates a wrapper and starts its bid. doLoad either completes at once with a
 * wrapper returned by an earlier bid or creates and loads a new one. The mute flag comes from the
 * extras map.
 */
package com.seldenix.union.ad.ad.ks;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SAKSRewardVideoSlotDelegate extends AdSlotDelegate2 {

    public SAKSRewardVideoSlotDelegate() {
        super("KS");
    }

    @Override
    public long cacheTimeout() {
        // Cached ads expire after 58 minutes, that is 58 × 60 × 1000 = 3,480,000 ms.
        return 58 * 60 * 1000;
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> extras, long timeout, SAJavaConsumer<Float> successHandler, SAJavaConsumer<SAError> failureHandler) {
        SAKSRewardVideoAdWrapper adWrapper = new SAKSRewardVideoAdWrapper();
        // The mute flag is read from extras under "sa_ad_video_muted" and is set before setup and
        // bidding.
        adWrapper.setMuted((Boolean) extras.get("sa_ad_video_muted"));
        setupBiddingAd(adWrapper, item, extras, timeout, successHandler, failureHandler);
        adWrapper.bid();

        // The returned wrapper is what a later doLoad call receives as its wrapper argument.
        return adWrapper;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object wrapper, Map<String, Object> extras, long timeout, SAJavaConsumer<AdWrapper> successHandler, SAJavaConsumer<SAError> failureHandler) {
        SAKSRewardVideoAdWrapper adWrapper;
        // A bid wrapper is already loaded, so it is handed to successHandler directly, with no new
        // request and no timeout.
        if (wrapper != null) {
            adWrapper = (SAKSRewardVideoAdWrapper) wrapper;
            successHandler.accept(adWrapper);
        } else {
            adWrapper = new SAKSRewardVideoAdWrapper();
            adWrapper.setMuted((Boolean) extras.get("sa_ad_video_muted"));
            setupLoadingAd(adWrapper, item, extras, timeout, successHandler, failureHandler);
            adWrapper.load();
        }

        return adWrapper;
    }
}
