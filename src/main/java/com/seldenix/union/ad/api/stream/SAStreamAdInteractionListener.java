package com.seldenix.union.ad.api.stream;

/**
 * 信息流广告点击监听
 */
public interface SAStreamAdInteractionListener {
    /**
     * 广告展示
     */
    void onAdShow();
    /**
     * 广告被点击
     */
    void onAdClick();

    /**
     * 广告出错
     */
    void onAdError(int code, String message);

    /**
     * 广告跳过后回调
     */
    void onAdSkip();
}
