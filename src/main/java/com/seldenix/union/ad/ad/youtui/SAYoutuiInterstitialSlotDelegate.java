/*
 * Creates and starts YOUTUI interstitial wrappers for the slot layer. doBid makes a fresh wrapper
 * in bidding mode and starts its bid. doLoad either reuses a wrapper returned by an earlier bid or
 * makes and loads a new one. In both cases the root activity comes from the options map.
 */
package com.seldenix.union.ad.ad.youtui;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdWrapper;

import java.util.Map;

public class SAYoutuiInterstitialSlotDelegate extends AdSlotDelegate2 {

    public SAYoutuiInterstitialSlotDelegate() {
        super(SAYoutuiHostDelegate.SA_N_YOUTUI);
    }

    @Override
    public Object doBid(AdItem adItem, Map<String, Object> options, long timeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> error) {
        SAYoutuiInterstitialAdWrapper adWrapper = new SAYoutuiInterstitialAdWrapper();
        setupBiddingAd(adWrapper, adItem, options, timeout, success, error);
        adWrapper.setActivity((Activity) options.get("sa_ad_root_activity"));
        adWrapper.bid();
        return adWrapper;
    }

    @Override
    public AdWrapper doLoad(AdItem adItem, Object ad, Map<String, Object> options, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> error) {
        AdWrapper adWrapper;
        if (ad != null) {
            // A non-null ad is the wrapper doBid returned; it is cast back and reported ready at
            // once without a new load.
            adWrapper = (SAYoutuiInterstitialAdWrapper) ad;
            success.accept(adWrapper);
        } else {
            SAYoutuiInterstitialAdWrapper adWrap = new SAYoutuiInterstitialAdWrapper();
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
