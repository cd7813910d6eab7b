/*
 * Creates splash loads for the BeiZi network. doBid reports NO_AVAILABLE_AD at once. doLoad builds
 * a splash wrapper, wires it with setupLoadingAd, sets the root activity from configs and starts
 * the load. It returns the wrapper while the outcome arrives through the success and failure
 * blocks.
 */
package com.seldenix.union.ad.ad.beizi;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SABeiziSplashSlotDelegate extends AdSlotDelegate2 {
    public SABeiziSplashSlotDelegate() {
        super(SABeiziHostDelegate.SA_N_BEIZI);
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> configs, long timeout, SAJavaConsumer<Float> sucBlock, SAJavaConsumer<SAError> failBlock) {
        failBlock.accept(SAError.NO_AVAILABLE_AD);
        return null;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object fatAd, Map<String, Object> configs, long timeout, SAJavaConsumer<AdWrapper> sucBlock, SAJavaConsumer<SAError> failBlock) {
        SABeiziSplashAdWrapper ad = new SABeiziSplashAdWrapper();
        setupLoadingAd(ad, item, configs, timeout, sucBlock, failBlock);
        // Set before load(), since doLoadAd hands getActivity() to the SplashAd constructor.
        ad.setActivity((Activity) configs.get("sa_ad_root_activity"));
        ad.load();

        return ad;
    }

    @Override
    public long cacheTimeout() {
        // 28 * 60 * 1000 = 1,680,000 ms, i.e. 28 minutes.
        return 28 * 60 * 1000;
    }
}
