/*
 * Lifecycle contract (destroy, pause, resume) plus a platform-code query for a wrapped third-party
 * ad.
 */
package com.seldenix.union.ad.api;

/**
 * 广告基础样式处理
 */
public interface BaseAllianceAd {
    void destroy();

    void onPause();

    void onResume();

    String getAdPlatformType();// 三方广告的平台码
}
