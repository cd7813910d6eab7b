/*
 * Creates and configures splash wrappers for slots registered under "GDT". doBid sets up a wrapper
 * for bidding, gives it the root activity from extra and starts the bid. doLoad reuses the wrapper
 * from doBid or creates, configures and loads a new one.
 */
package com.seldenix.union.ad.ad.gdt;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SAGDTSplashSlotDelegate extends AdSlotDelegate2 {

    public SAGDTSplashSlotDelegate() {
        super("GDT");
    }

    /**
     * 进行bid
     *
     * @param extra 附加信息
     */
    @Override
    public Object doBid(AdItem item, Map<String, Object> extra, long bidTimeout, SAJavaConsumer<Float> priceHandler, SAJavaConsumer<SAError> errorHandler) {
        SAGDTSplashAdWrapper ad = new SAGDTSplashAdWrapper();
        this.setupBiddingAd(ad, item, extra, bidTimeout, priceHandler, errorHandler);
        // Must come before bid(), because doLoadAd passes the activity to the SDK constructor. A
        // missing key leaves it null.
        ad.setActivity((Activity)extra.get("sa_ad_root_activity"));
        ad.bid();
        return ad;
    }



    @Override
    public AdWrapper doLoad(AdItem item, Object bid, Map<String, Object> extra, long loadTimeout, SAJavaConsumer<AdWrapper> onLoadHandler, SAJavaConsumer<SAError> errorHandler) {
        AdWrapper res;
        SAGDTSplashAdWrapper ad;
        // A non-null bid must be the wrapper doBid returned. It has already loaded, so
        // onLoadHandler runs immediately.
        if (bid != null) {
            ad = (SAGDTSplashAdWrapper) bid;
            res = ad;
            onLoadHandler.accept(res);
        } else {
            ad = new SAGDTSplashAdWrapper();
            res = ad;
            this.setupLoadingAd(ad,item, extra, loadTimeout, onLoadHandler, errorHandler);
            // Set before load() for the same reason as in doBid.
            ad.setActivity((Activity)extra.get("sa_ad_root_activity"));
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
