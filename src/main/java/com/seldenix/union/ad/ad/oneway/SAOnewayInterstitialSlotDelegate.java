/*
 * Connects the Oneway interstitial placement to the framework's slot model. Bidding is refused.
 * Loading builds an SAOnewayInterstitialAdWrapper from userInfo, starts it and returns it right
 * away, and results arrive later through the success and failure callbacks.
 */
package com.seldenix.union.ad.ad.oneway;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SAOnewayInterstitialSlotDelegate extends AdSlotDelegate2 {

    public SAOnewayInterstitialSlotDelegate() {
        super("ONEWAY");
    }

    // Bidding is not offered for this slot; it always fails with NO_AVAILABLE_AD
    @Override
    public Object doBid(AdItem adItem, Map<String, Object> userInfo, long loadTimeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure) {
        failure.accept(SAError.NO_AVAILABLE_AD);
        return null;
    }

    @Override
    public AdWrapper doLoad(AdItem adItem, Object loadInfo, Map<String, Object> userInfo, long loadTimeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        SAOnewayInterstitialAdWrapper wrapper = new SAOnewayInterstitialAdWrapper();
        wrapper.setMuted((Boolean)userInfo.get("sa_ad_video_muted"));
        // The activity must be set before load(), because loading creates the SDK ad from the
        // wrapper's activity.
        wrapper.setActivity((Activity)userInfo.get("sa_ad_root_activity"));
        setupLoadingAd(wrapper, adItem, userInfo, loadTimeout, success, failure);
        wrapper.load();
        return wrapper;
    }

    @Override
    public long cacheTimeout() {
        // 1000 * 60 * 28 gives 1,680,000 milliseconds, which is 28 minutes.
        return 1000 * 60 * 28;
    }
}
