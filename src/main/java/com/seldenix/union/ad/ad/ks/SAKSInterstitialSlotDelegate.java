/*
 * Plugs KS interstitials into the slot delegate framework under the KS network name. doBid creates
 * a wrapper, sets its mute flag and its full-screen choice from the slot, and starts a bid. doLoad
 * reuses the ad from that bid when one is passed in; otherwise it creates and loads a new wrapper
 * set up the same way.
 */
package com.seldenix.union.ad.ad.ks;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdItem;

import java.util.Map;

public class SAKSInterstitialSlotDelegate extends AdSlotDelegate2{
    public SAKSInterstitialSlotDelegate() {
        super(SAKSHostDelegate.SA_N_KS);
    }

    @Override
    public Object doBid(AdItem slot, Map<String, Object> params, long timeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure) {
        SAKSInterstitialAdWrapper ad = new SAKSInterstitialAdWrapper();
        ad.setMuted((Boolean) params.get("sa_ad_video_muted"));
        // The full-screen choice is set before the bid starts, because the load that the bid runs
        // picks the ad kind from it.
        ad.setupFullScreen(slot);
        setupBiddingAd(ad, slot, params, timeout, success, failure);
        ad.bid();
        return ad;
    }

    @Override
    public long cacheTimeout() {
        // Cached interstitials expire after 58 * 60 * 1000 ms, which is 58 minutes.
        return 58 * 60 * 1000;
    }

    @Override
    public AdWrapper doLoad(AdItem slot, Object bid, Map<String, Object> params, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        // A non-null bid is cast back to the wrapper that doBid returned and handed to success at
        // once, with no new request.
        if (bid != null) {
            SAKSInterstitialAdWrapper ad = (SAKSInterstitialAdWrapper)bid;
            success.accept(ad);
            return ad;
        }
        SAKSInterstitialAdWrapper ad = new SAKSInterstitialAdWrapper();
        // The full-screen choice is set before load() for the same reason as in doBid.
        ad.setupFullScreen(slot);
        ad.setMuted((Boolean) params.get("sa_ad_video_muted"));
        setupLoadingAd(ad, slot, params, timeout, success, failure);
        ad.load();
        return ad;
    }
}
