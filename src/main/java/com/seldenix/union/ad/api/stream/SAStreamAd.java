package com.seldenix.union.ad.api.stream;

import android.view.View;

import com.seldenix.union.ad.api.BaseAllianceAd;

/**
 * 信息流广告
 */
public interface SAStreamAd extends BaseAllianceAd {
    /**
     * 注册广告事件的monitor
     *
     * @param monitor
     */
    void setStreamAdInteractionListener(SAStreamAdInteractionListener monitor);

    /**
     * 返回要被展示的广告view
     *
     * @return
     */
    View getStreamView();
}
