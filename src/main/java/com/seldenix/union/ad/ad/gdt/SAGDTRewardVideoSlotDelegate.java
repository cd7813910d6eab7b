/*
 * Creates and configures reward-video wrappers for slots registered under "GDT". doBid builds a
 * wrapper, sets it up for bidding and starts the bid. doLoad reuses a wrapper from doBid or
 * creates and loads a new one.
 */
package com.seldenix.union.ad.ad.gdt;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;

import java.util.Map;

public class SAGDTRewardVideoSlotDelegate extends AdSlotDelegate2 {

    public SAGDTRewardVideoSlotDelegate() {
        super("GDT");
    }

    /**
     * 进行bid
     *
     * @param extra 附加信息
     */
    @Override
    public Object doBid(AdItem item, Map<String, Object> extra, long bidTimeout, SAJavaConsumer<Float> priceHandler, SAJavaConsumer<SAError> errorHandle) {
        SAGDTRewardVideoAdWrapper ad = new SAGDTRewardVideoAdWrapper();
        // Only the mute flag is read from extra. The wrapper takes its context from the
        // application, so no activity is needed here.
        ad.setMuted((Boolean) extra.get("sa_ad_video_muted"));
        this.setupBiddingAd(ad, item, extra, bidTimeout, priceHandler, errorHandle);
        ad.bid();
        return ad;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object bid, Map<String, Object> extra, long loadTimeout, SAJavaConsumer<AdWrapper> onLoadHandle, SAJavaConsumer<SAError> errorHandler) {
        AdWrapper res;
        SAGDTRewardVideoAdWrapper ad;
        // A non-null bid must be the wrapper doBid returned. It is already loaded, so the load
        // handler is called immediately.
        if (bid != null) {
            ad = (SAGDTRewardVideoAdWrapper) bid;
            res = ad;
            onLoadHandle.accept(res);
        } else {
            ad = new SAGDTRewardVideoAdWrapper();
            res = ad;
            ad.setMuted((Boolean) extra.get("sa_ad_video_muted"));
            this.setupLoadingAd(ad, item, extra, loadTimeout, onLoadHandle, errorHandler);
            ad.load();
        }
        return res;
    }

    @Override
    public long cacheTimeout() {
        // 28 × 60 × 1000 = 1,680,000 ms, which is 28 minutes.
        return 28 * 60 * 1000;
    }


}
