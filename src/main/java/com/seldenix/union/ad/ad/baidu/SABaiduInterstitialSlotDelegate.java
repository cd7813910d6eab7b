/*
 * Creates Baidu interstitial wrappers for the slot layer. doBid and doLoad prepare a new wrapper
 * the same way, setting the mute flag and the full-screen item first. They then call bid or load
 * after the matching setup.
 */
package com.seldenix.union.ad.ad.baidu;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SABaiduInterstitialSlotDelegate extends AdSlotDelegate2 {

    public SABaiduInterstitialSlotDelegate() {
        super(SABaiduHostDelegate.SA_N_BAIDU);
    }

    @Override
    public long cacheTimeout() {
        // 1000 × 60 × 28 ms is 28 minutes.
        return 1000L * 60 * 28;
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> config, long timeout, SAJavaConsumer<Float> bidSuccess, SAJavaConsumer<SAError> bidError) {
        SABaiduInterstitialAdWrapper wrapper = new SABaiduInterstitialAdWrapper();
        // sa_ad_video_muted must be present, because unboxing a missing value throws a
        // NullPointerException.
        wrapper.setMuted((boolean) config.get("sa_ad_video_muted"));
        wrapper.setupFullScreen(item);
        setupBiddingAd(wrapper, item, config, timeout, bidSuccess, bidError);
        wrapper.bid();
        return wrapper;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object ad, Map<String, Object> config, long timeout, SAJavaConsumer<AdWrapper> loadSuccess, SAJavaConsumer<SAError> loadError) {
        SABaiduInterstitialAdWrapper wrapper;
        if (null != ad) {
            // A non-null ad must be an SABaiduInterstitialAdWrapper, like the one doBid returns;
            // it reports success without making a new request.
            wrapper = (SABaiduInterstitialAdWrapper) ad;
            loadSuccess.accept(wrapper);
        } else {
            wrapper = new SABaiduInterstitialAdWrapper();
            wrapper.setMuted((boolean) config.get("sa_ad_video_muted"));
            wrapper.setupFullScreen(item);
            setupLoadingAd(wrapper, item, config, timeout, loadSuccess, loadError);
            wrapper.load();
        }
        return wrapper;
    }
}
