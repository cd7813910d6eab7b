/*
 * Connects the Oneway rewarded-video placement to the framework's slot model. Bidding is refused.
 * Loading builds an SAOnewayRewardVideoAdWrapper from userInfo, wires the callbacks, starts the
 * load and returns the wrapper right away.
 */
package com.seldenix.union.ad.ad.oneway;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SAOnewayRewardVideoSlotDelegate extends AdSlotDelegate2 {

    public SAOnewayRewardVideoSlotDelegate() {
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
        SAOnewayRewardVideoAdWrapper rewardVideoAdWrapper = new SAOnewayRewardVideoAdWrapper();
        // The activity is set first because load() creates the SDK ad from it, and the wrapper
        // keeps it only through a weak reference.
        rewardVideoAdWrapper.setActivity((Activity) userInfo.get("sa_ad_root_activity"));
        rewardVideoAdWrapper.setMuted((Boolean)userInfo.get("sa_ad_video_muted"));
        setupLoadingAd(rewardVideoAdWrapper, adItem, userInfo, loadTimeout, success, failure);
        rewardVideoAdWrapper.load();
        return rewardVideoAdWrapper;
    }

    @Override
    public long cacheTimeout() {
        // 1000 * 60 * 28 gives 1,680,000 milliseconds, the same 28 minutes as the other Oneway
        // slots.
        return 1000 * 60 * 28;
    }
}
