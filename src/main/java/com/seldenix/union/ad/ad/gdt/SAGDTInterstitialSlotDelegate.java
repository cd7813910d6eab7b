/*
 * Creates and configures interstitial wrappers for slots registered under "GDT". doBid builds a
 * wrapper from the extra map and the item, hands it with the handlers to setupBiddingAd, and
 * starts bidding. doLoad either reuses the wrapper that doBid returned or builds and loads a fresh
 * one.
 */
package com.seldenix.union.ad.ad.gdt;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SAGDTInterstitialSlotDelegate extends AdSlotDelegate2 {

    public SAGDTInterstitialSlotDelegate() {
        super("GDT");
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> extra, long bidTimeout, SAJavaConsumer<Float> priceHandler, SAJavaConsumer<SAError> errorHandler) {
        SAGDTInterstitialAdWrapper ad = new SAGDTInterstitialAdWrapper();
        // The mute flag and root activity come from the extra map. A value of another type throws
        // ClassCastException, and a missing activity key leaves the activity null.
        ad.setMuted((Boolean) extra.get("sa_ad_video_muted"));
        ad.setActivity((Activity) extra.get("sa_ad_root_activity"));
        ad.setupFullScreen(item);

        this.setupBiddingAd(ad, item, extra, bidTimeout, priceHandler, errorHandler);
        ad.bid();
        return ad;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object bidRes, Map<String, Object> extra, long loadTimeout, SAJavaConsumer<AdWrapper> onLoadHandler, SAJavaConsumer<SAError> errorHandler) {
        AdWrapper res;
        SAGDTInterstitialAdWrapper ad;
        // A non-null bidRes must be the wrapper doBid returned. Because that wrapper already
        // loaded while bidding, the load handler is called at once with no new request.
        if (bidRes != null) {
            ad = (SAGDTInterstitialAdWrapper) bidRes;
            res = ad;
            onLoadHandler.accept(ad);
        } else {
            ad = new SAGDTInterstitialAdWrapper();
            res = ad;
            ad.setMuted((Boolean) extra.get("sa_ad_video_muted"));
            ad.setActivity((Activity) extra.get("sa_ad_root_activity"));
            ad.setupFullScreen(item);

            this.setupLoadingAd(ad, item, extra, loadTimeout, onLoadHandler, errorHandler);
            ad.load();
        }
        return res;
    }

    @Override
    public long cacheTimeout() {
        // 28 × 60 × 1000 = 1,680,000 ms, which is 28 minutes.
        return 28 * 60 * 1000;
    }
}
