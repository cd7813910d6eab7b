package com.seldenix.union.ad.api;

import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.adinfo.AdInfo;

/**
 * 广告源状态监听器
 */
public interface SAAdSourceStatusListener {
    /**
     * 广告源bidding失败回调监听
     *
     * @param adError 失败的信息bean
     * @param adInfo ad广告数据信息
     */
    void onAdSourceBiddingFail(AdError adError, AdInfo adInfo);

    /**
     * 广告源加载失败回调监听
     *
     * @param adError 失败的信息bean
     * @param adInfo ad广告数据信息
     */
    void onAdSourceLoadFail(AdError adError, AdInfo adInfo);

}
