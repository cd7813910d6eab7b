package com.seldenix.union.ad.api.unifiedfeed;

import com.seldenix.union.ad.api.BaseAdLoadListener;

import java.util.List;

/**
 * 信息流广告加载监听
 */
public interface SAUnifiedFeedAdLoadListener extends BaseAdLoadListener {
    /**
     * 广告加载成功
     * @param ad
     */
    void onUnifiedFeedAdLoad(List<SAUnifiedFeedAd> ad);

}
