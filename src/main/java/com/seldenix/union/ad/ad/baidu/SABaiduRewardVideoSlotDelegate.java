/*
 * Creates Baidu reward video wrappers for the slot framework and passes "BAIDU" to the base
 * delegate. doBid starts a bid and returns the wrapper as the bid object. doLoad either reports
 * that object as loaded at once or creates and loads a new wrapper.
 */
package com.seldenix.union.ad.ad.baidu;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdWrapper;

import java.util.Map;

public class SABaiduRewardVideoSlotDelegate extends AdSlotDelegate2 {
    public SABaiduRewardVideoSlotDelegate() {
        super("BAIDU");
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> options, long timeout, SAJavaConsumer<Float> winPrice, SAJavaConsumer<SAError> biddingError) {
        // 创建AdWrapper实例
        SABaiduRewardVideoAdWrapper adWrapper = new SABaiduRewardVideoAdWrapper();
        // The mute flag comes from the "sa_ad_video_muted" option and is set before bid starts the
        // load.
        adWrapper.setMuted((Boolean) options.get("sa_ad_video_muted"));
        // 将当前请求信息，回传给广告包装器对象
        setupBiddingAd(adWrapper, item, options, timeout, winPrice, biddingError);
        // 调用广告包装器对象竞价方法
        adWrapper.bid();
        return adWrapper;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object ad, Map<String, Object> options, long timeout, SAJavaConsumer<AdWrapper> loadedBlock, SAJavaConsumer<SAError> loadError) {
        SABaiduRewardVideoAdWrapper adWrapper = null;
        // 判断ad是否已经存在
        if (ad != null) {
            // A non-null ad must be the wrapper an earlier doBid returned, or the cast fails. It
            // is reported loaded without a new request.
            adWrapper = (SABaiduRewardVideoAdWrapper) ad;
            // 回传加载成功结果
            loadedBlock.accept(adWrapper);
        } else {
            // 创建AdWrapper实例
            adWrapper = new SABaiduRewardVideoAdWrapper();
            adWrapper.setMuted((Boolean) options.get("sa_ad_video_muted"));
            // 将当前请求信息，回传给广告包装器对象
            setupLoadingAd(adWrapper, item, options, timeout, loadedBlock, loadError);
            // 调用广告包装器对象的加载方法
            adWrapper.load();
        }
        return adWrapper;
    }

    @Override
    public long cacheTimeout() {
        // Cached ads expire after 28 * 60 * 1000 = 1,680,000 ms, that is 28 minutes.
        return 28 * 60 * 1000L;
    }
}
