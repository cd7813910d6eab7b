/*
 * Builds or reuses the Gro interstitial ad wrapper for a slot, reporting a failure for every bid
 * request. A cached wrapper is handed back at once; otherwise a new one is configured from the
 * request params and starts loading.
 */
package com.seldenix.union.ad.ad.gro;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdWrapper;

import java.util.Map;

public class SAGroInterstitialSlotDelegate extends AdSlotDelegate2 {

    public SAGroInterstitialSlotDelegate() {
        super("Gro");
    }

    @Override
    public long cacheTimeout() {
        // 178 minutes in milliseconds: 178 * 60 * 1000 = 10,680,000.
        return 178 * 60 * 1000;
    }

    @Override
    public Object doBid(AdItem adItem, Map<String, Object> params, long timeout, SAJavaConsumer<Float> bidSuccessConsumer, SAJavaConsumer<SAError> bidErrorConsumer) {
        // Bidding is not served here: every bid call reports INVALID_SLOT_ID_ERROR at once and
        // returns no bid object.
        bidErrorConsumer.accept(SAError.INVALID_SLOT_ID_ERROR);
        return null;
    }

    @Override
    public AdWrapper doLoad(AdItem adItem, Object cacheObject, Map<String, Object> params, long timeout, SAJavaConsumer<AdWrapper> successConsumer, SAJavaConsumer<SAError> errorConsumer) {
        SAGroInterstitialAdWrapper ad;
        // A cached wrapper is reported as loaded straight away, with no new network request.
        if (cacheObject != null) {
            ad = (SAGroInterstitialAdWrapper) cacheObject;
            successConsumer.accept(ad);
        } else {
            ad = new SAGroInterstitialAdWrapper();
            // Map.get returns null for a missing key, so an absent "sa_ad_video_muted" or
            // "sa_ad_root_activity" passes null into the setters.
            ad.setMuted((Boolean) params.get("sa_ad_video_muted"));
            ad.setActivity((Activity) params.get("sa_ad_root_activity"));
            // Consumers, timeout and slot data are wired in before load() starts the request.
            setupLoadingAd(ad, adItem, params, timeout, successConsumer, errorConsumer);
            ad.load();
        }
        return ad;
    }
}
