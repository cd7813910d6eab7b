/*
 * Supplies Baidu banner wrappers to the slot layer. Banners cannot bid, so doBid reports a
 * slot-type error. doLoad either reuses a given wrapper or builds and loads a new one.
 */
package com.seldenix.union.ad.ad.baidu;

import android.app.Activity;
import android.view.ViewGroup;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdWrapper;

import java.util.Map;

public class SABaiduBannerSlotDelegate extends AdSlotDelegate2 {

    public SABaiduBannerSlotDelegate() {
        super(SABaiduHostDelegate.SA_N_BAIDU);
    }

    @Override
    public long cacheTimeout() {
        // 1000 × 60 × 28 = 1,680,000 ms, which is 28 minutes.
        return 1000L * 60 * 28;
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> config, long timeout, SAJavaConsumer<Float> bidSuccess, SAJavaConsumer<SAError> bidError) {
        bidError.accept(SAError.SLOT_TYPE_ERROR);
        return null;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object ad, Map<String, Object> config, long timeout, SAJavaConsumer<AdWrapper> loadSuccess, SAJavaConsumer<SAError> loadError) {
        SABaiduBannerAdWrapper wrapper;
        if (null != ad) {
            // A non-null ad must already be a banner wrapper; it reports success without loading
            // again.
            wrapper = (SABaiduBannerAdWrapper) ad;
            loadSuccess.accept(wrapper);
        } else {
            wrapper = new SABaiduBannerAdWrapper();
            setupLoadingAd(wrapper, item, config, timeout, loadSuccess, loadError);
            // The wrapper's doLoadAd uses this container and activity, so both are set before
            // load().
            wrapper.setContainer((ViewGroup) config.get("sa_ad_container"));
            wrapper.setActivity((Activity) config.get("sa_ad_root_activity"));
            wrapper.load();
        }
        return wrapper;
    }
}
