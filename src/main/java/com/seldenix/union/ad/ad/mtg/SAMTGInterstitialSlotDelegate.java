/*
 * Slot delegate registered under "MTG" that builds SAMTGInterstitialAdWrapper objects. doBid
 * returns the wrapper as an opaque bid object, and doLoad casts it back and loads it. When no bid
 * was made, doLoad builds a new wrapper instead.
 */
package com.seldenix.union.ad.ad.mtg;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SAMTGInterstitialSlotDelegate extends AdSlotDelegate2 {
    public SAMTGInterstitialSlotDelegate() {
        super("MTG");
    }

    @Override
    public Object doBid(AdItem adItem, Map<String, Object> map, long timeout, SAJavaConsumer<Float> priceConsumer, SAJavaConsumer<SAError> errorConsumer) {
        SAMTGInterstitialAdWrapper wrapper = new SAMTGInterstitialAdWrapper();
        // The mute flag comes from the "sa_ad_video_muted" entry of the request map.
        wrapper.setMuted((Boolean) map.get("sa_ad_video_muted"));
        setupBiddingAd(wrapper, adItem, map, timeout, priceConsumer, errorConsumer);
        wrapper.bid();
        return wrapper;
    }

    @Override
    public AdWrapper doLoad(AdItem adItem, Object bidObject, Map<String, Object> map, long timeout, SAJavaConsumer<AdWrapper> successConsumer, SAJavaConsumer<SAError> errorConsumer) {
        SAMTGInterstitialAdWrapper wrapper;
        if (bidObject != null) {
            // A bid object must come from this delegate's doBid, or the cast throws
            // ClassCastException; it keeps its mute flag and bid token.
            wrapper = (SAMTGInterstitialAdWrapper) bidObject;
            setupContextAd(wrapper, timeout, successConsumer, errorConsumer);
        } else {
            wrapper = new SAMTGInterstitialAdWrapper();
            wrapper.setMuted((Boolean) map.get("sa_ad_video_muted"));
            // A fresh wrapper has no bid token, so the caller's settings decide the path it loads
            // on.
            setupLoadingAd(wrapper, adItem, map, timeout, successConsumer, errorConsumer);
        }
        wrapper.load();
        return wrapper;
    }

    @Override
    public long cacheTimeout() {
        // Fixed value, the same one the reward-video delegate returns.
        return 3480000;
    }
}
