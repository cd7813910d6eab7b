package com.seldenix.union.ad.api.stream;

import com.seldenix.union.ad.api.BaseAdLoadListener;

/**
 * 信息流广告加载监听
 */
public interface SAStreamAdLoadListener extends BaseAdLoadListener {
    /**
     * 信息流广告加载成功回调
     *
     * @param ad
     */
    void onStreamAdLoad(SAStreamAd ad);
}
