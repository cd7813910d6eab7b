/*
 * Creates and hands out SACSJRewardVideoAdWrapper instances under the name CSJ: doLoad reuses a
 * wrapper passed in as adObj or builds, configures and loads a new one, and bids are refused.
 */
package com.seldenix.union.ad.ad.csj;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdWrapper;

import java.util.Map;

public class SACSJRewardVideoSlotDelegate extends AdSlotDelegate2 {

    public SACSJRewardVideoSlotDelegate() {
        super("CSJ");
    }

    @Override
    public long cacheTimeout() {
        return 10680000L;
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> extra, long timeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure) {
        // Every bid fails at once with INVALID_SLOT_ID_ERROR and returns no bid object.
        failure.accept(SAError.INVALID_SLOT_ID_ERROR);
        return null;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object adObj, Map<String, Object> extra, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        SACSJRewardVideoAdWrapper rewardVideoAdWrapper;
        // A passed-in wrapper is treated as already loaded: success fires at once and no new
        // request is made.
        if (adObj != null) {
            rewardVideoAdWrapper = (SACSJRewardVideoAdWrapper) adObj;
            success.accept(rewardVideoAdWrapper);
        } else {
            rewardVideoAdWrapper = new SACSJRewardVideoAdWrapper();
            // Mute comes from the sa_ad_video_muted entry of extra; setupLoadingAd receives the
            // item, timeout and both consumers before load starts the request.
            rewardVideoAdWrapper.setMuted((Boolean) extra.get("sa_ad_video_muted"));
            setupLoadingAd(rewardVideoAdWrapper, item, extra, timeout, success, failure);
            rewardVideoAdWrapper.load();
        }
        return rewardVideoAdWrapper;
    }
}
