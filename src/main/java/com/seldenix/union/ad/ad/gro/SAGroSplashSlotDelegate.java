/*
 * Builds or reuses the Gro splash wrapper for a slot, and answers every bid with a slot type
 * error. Unlike the reward video delegate, it sets no muted flag. It applies the root activity
 * after setupLoadingAd but before load().
 */
package com.seldenix.union.ad.ad.gro;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdWrapper;

import java.util.Map;

public class SAGroSplashSlotDelegate extends AdSlotDelegate2 {

    public SAGroSplashSlotDelegate() {
        super("Gro");
    }

    @Override
    public long cacheTimeout() {
        // 178 * 60 * 1000 = 10,680,000 ms, or 178 minutes.
        return 178 * 60 * 1000;
    }

    @Override
    public Object doBid(AdItem adItem, Map<String, Object> params, long timeout, SAJavaConsumer<Float> bidSuccessConsumer, SAJavaConsumer<SAError> bidErrorConsumer) {
        // Every bid fails immediately with SLOT_TYPE_ERROR, and the returned bid object is null.
        bidErrorConsumer.accept(SAError.SLOT_TYPE_ERROR);
        return null;
    }

    @Override
    public AdWrapper doLoad(AdItem adItem, Object cacheObject, Map<String, Object> params, long timeout, SAJavaConsumer<AdWrapper> successConsumer, SAJavaConsumer<SAError> errorConsumer) {
        SAGroSplashAdWrapper ad;
        if (cacheObject != null) {
            ad = (SAGroSplashAdWrapper) cacheObject;
            // A cached wrapper counts as loaded at once, and no request is made.
            successConsumer.accept(ad);
        } else {
            ad = new SAGroSplashAdWrapper();
            setupLoadingAd(ad, adItem, params, timeout, successConsumer, errorConsumer);
            // Must come before load(), since doLoadAd passes getActivity() to createAdNative.
            ad.setActivity((Activity) params.get("sa_ad_root_activity"));
            ad.load();
        }
        return ad;
    }
}
