/*
 * Slot delegate for CSJ interstitials. Bidding is refused with INVALID_SLOT_ID_ERROR. doLoad
 * returns an already loaded wrapper to successBlock at once. Otherwise it creates an
 * SACSJInterstitialAdWrapper, configures it from the options, lets setupLoadingAd attach the
 * success and failure blocks, and starts the load.
 */
package com.seldenix.union.ad.ad.csj;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdWrapper;

import java.util.Map;

public class SACSJInterstitialSlotDelegate extends AdSlotDelegate2 {
    public SACSJInterstitialSlotDelegate() {
        super(SACSJHostDelegate.SA_N_CSJ);
    }

    @Override
    public long cacheTimeout() {
        return 10680000L;
    }

    /**
     * 竞价，不支持
     */
    @Override
    public Object doBid(AdItem item, Map<String, Object> options, long timeoutInterval, SAJavaConsumer<Float> successBlock, SAJavaConsumer<SAError> failureBlock) {
        failureBlock.accept(SAError.INVALID_SLOT_ID_ERROR);
        return null;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object fatLoadedResult, Map<String, Object> options, long loadTimeoutInterval, SAJavaConsumer<AdWrapper> successBlock, SAJavaConsumer<SAError> failureBlock) {
        SACSJInterstitialAdWrapper interstitialAdWrapper;
        if (fatLoadedResult != null) {
            // The result is cast directly, so anything other than an SACSJInterstitialAdWrapper
            // throws ClassCastException.
            interstitialAdWrapper = (SACSJInterstitialAdWrapper) fatLoadedResult;
            successBlock.accept(interstitialAdWrapper);
        } else {
            interstitialAdWrapper = new SACSJInterstitialAdWrapper();
            interstitialAdWrapper.setMuted((Boolean) options.get("sa_ad_video_muted"));
            interstitialAdWrapper.setActivity((Activity)options.get("sa_ad_root_activity"));
            // The blocks are attached before load() so that no SDK callback can arrive without
            // them.
            setupLoadingAd(interstitialAdWrapper, item, options, loadTimeoutInterval, successBlock, failureBlock);
            interstitialAdWrapper.load();
        }
        return interstitialAdWrapper;
    }
}
