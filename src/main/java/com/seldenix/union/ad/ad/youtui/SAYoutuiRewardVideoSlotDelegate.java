/*
 * Creates and starts YOUTUI rewarded-video wrappers for the slot layer. doBid makes a new wrapper
 * in bidding mode, applies the muted flag and root activity from the options map, and starts the
 * bid. doLoad reuses a wrapper from an earlier bid, or builds and loads a new one the same way.
 */
package com.seldenix.union.ad.ad.youtui;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdWrapper;

import java.util.Map;

public class SAYoutuiRewardVideoSlotDelegate extends AdSlotDelegate2 {

    public SAYoutuiRewardVideoSlotDelegate() {
        super(SAYoutuiHostDelegate.SA_N_YOUTUI);
    }

    @Override
    public Object doBid(AdItem adItem, Map<String, Object> options, long timeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> error) {
        SAYoutuiRewardVideoAdWrapper adWrapper = new SAYoutuiRewardVideoAdWrapper();
        setupBiddingAd(adWrapper, adItem, options, timeout, success, error);
        // Options are read by fixed keys and cast, so the map must hold a Boolean and an Activity
        // under them.
        adWrapper.setMuted((Boolean) options.get("sa_ad_video_muted"));
        adWrapper.setActivity((Activity) options.get("sa_ad_root_activity"));
        adWrapper.bid();
        return adWrapper;
    }

    @Override
    public AdWrapper doLoad(AdItem adItem, Object ad, Map<String, Object> options, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> error) {
        AdWrapper adWrapper;
        if (ad != null) {
            // A wrapper from doBid is cast back and reported ready immediately, with no second
            // load.
            adWrapper = (SAYoutuiRewardVideoAdWrapper) ad;
            success.accept(adWrapper);
        } else {
            SAYoutuiRewardVideoAdWrapper adWrap = new SAYoutuiRewardVideoAdWrapper();
            setupLoadingAd(adWrap, adItem, options, timeout, success, error);
            adWrap.setMuted((Boolean) options.get("sa_ad_video_muted"));
            adWrap.setActivity((Activity) options.get("sa_ad_root_activity"));
            adWrap.load();
            adWrapper = adWrap;
        }
        return adWrapper;
    }

    @Override
    public long cacheTimeout() {
        return 58 * 60 * 1000;
    }
}
