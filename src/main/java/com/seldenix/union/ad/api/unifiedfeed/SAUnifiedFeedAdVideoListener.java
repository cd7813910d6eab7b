/*
 * Extends the base video listener with one callback for video resume.
 */
package com.seldenix.union.ad.api.unifiedfeed;

import com.seldenix.union.ad.api.BaseAdVideoListener;

/**
 * 信息流广告视频监听
 */
public interface SAUnifiedFeedAdVideoListener extends BaseAdVideoListener {

    void onVideoResume();
}
