/*
 * Slot delegate registered under "MTG" that creates SAMTGRewardVideoAdWrapper objects. doBid
 * configures and bids a wrapper and returns it as an opaque bid object. doLoad either reuses that
 * object or builds a new wrapper, then loads it.
 */
package com.seldenix.union.ad.ad.mtg;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SAMTGRewardVideoSlotDelegate extends AdSlotDelegate2 {
    public SAMTGRewardVideoSlotDelegate() {
        super("MTG");
    }

    @Override
    public Object doBid(AdItem adItem, Map<String, Object> map, long timeout, SAJavaConsumer<Float> priceConsumer, SAJavaConsumer<SAError> errorConsumer) {
        SAMTGRewardVideoAdWrapper wrapper = new SAMTGRewardVideoAdWrapper();
        // The mute flag is read from "sa_ad_video_muted" before setup, so it is in place when load
        // builds the handler.
        wrapper.setMuted((Boolean) map.get("sa_ad_video_muted"));
        setupBiddingAd(wrapper, adItem, map, timeout, priceConsumer, errorConsumer);
        wrapper.bid();
        return wrapper;
    }

    @Override
    public AdWrapper doLoad(AdItem adItem, Object bidObject, Map<String, Object> map, long timeout, SAJavaConsumer<AdWrapper> successConsumer, SAJavaConsumer<SAError> errorConsumer) {
        SAMTGRewardVideoAdWrapper wrapper;
        if (bidObject != null) {
            // A reused bid wrapper keeps its mute flag and bid token; a bid object from elsewhere
            // fails this cast.
            wrapper = (SAMTGRewardVideoAdWrapper) bidObject;
            setupContextAd(wrapper, timeout, successConsumer, errorConsumer);
        } else {
            wrapper = new SAMTGRewardVideoAdWrapper();
            wrapper.setMuted((Boolean) map.get("sa_ad_video_muted"));
            setupLoadingAd(wrapper, adItem, map, timeout, successConsumer, errorConsumer);
        }
        // Loading is started the same way on both branches, after setup has attached the
        // callbacks.
        wrapper.load();
        return wrapper;
    }

    @Override
    public long cacheTimeout() {
        // Fixed value shared with the interstitial delegate.
        return 3480000;
    }
}
