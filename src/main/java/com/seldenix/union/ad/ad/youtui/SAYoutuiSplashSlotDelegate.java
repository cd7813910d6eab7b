/*
 * Creates and starts YOUTUI splash wrappers for the slot layer. doBid builds a bidding wrapper
 * with the root activity from the options map and starts the bid. doLoad reuses the wrapper an
 * earlier bid returned, or builds and loads a new one.
 */
package com.seldenix.union.ad.ad.youtui;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdWrapper;

import java.util.Map;

public class SAYoutuiSplashSlotDelegate extends AdSlotDelegate2 {

    public SAYoutuiSplashSlotDelegate() {
        super(SAYoutuiHostDelegate.SA_N_YOUTUI);
    }

    @Override
    public Object doBid(AdItem adItem, Map<String, Object> options, long timeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> error) {
        SAYoutuiSplashAdWrapper adWrapper = new SAYoutuiSplashAdWrapper();
        setupBiddingAd(adWrapper, adItem, options, timeout, success, error);
        adWrapper.setActivity((Activity) options.get("sa_ad_root_activity"));
        adWrapper.bid();
        return adWrapper;
    }

    @Override
    public AdWrapper doLoad(AdItem adItem, Object ad, Map<String, Object> options, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> error) {
        AdWrapper adWrapper;
        if (ad != null) {
            // A non-null ad is the wrapper from doBid; it is cast back and reported ready at once,
            // with no new load.
            adWrapper = (SAYoutuiSplashAdWrapper) ad;
            success.accept(adWrapper);
        } else {
            SAYoutuiSplashAdWrapper adWrap = new SAYoutuiSplashAdWrapper();
            setupLoadingAd(adWrap, adItem, options, timeout, success, error);
            adWrap.setActivity((Activity) options.get("sa_ad_root_activity"));
            adWrap.load();
            adWrapper = adWrap;
        }
        return adWrapper;
    }

    @Override
    public long cacheTimeout() {
        // Cache lifetime of 58 × 60 × 1000 = 3,480,000 ms, or 58 minutes.
        return 58 * 60 * 1000;
    }
}
