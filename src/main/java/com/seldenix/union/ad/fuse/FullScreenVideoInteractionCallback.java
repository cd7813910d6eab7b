/*
 * Forwards playback events of one GroMore full-screen video ad to the callback of the loader that
 * showed it. The show is recorded as the insert ad type, which is the only type that can trigger
 * the one-time ecpm range check in reportAdEcpm. A skip reaches the caller as onAdSkip and a close
 * as onAdClose, while a finished video produces nothing.
 */
package com.seldenix.union.ad.fuse;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.raldador.youzi.bean.NormalConfig;

class FullScreenVideoInteractionCallback implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    final FullScreenVideoLoadCallback loadCallback;
    final TTFullScreenVideoAd fullScreenVideoAd;

    FullScreenVideoInteractionCallback(FullScreenVideoLoadCallback loadCallback, TTFullScreenVideoAd fullScreenVideoAd) {
        this.loadCallback = loadCallback;
        this.fullScreenVideoAd = fullScreenVideoAd;
    }

    @Override
    public void onAdShow() {
        if (loadCallback.cb != null) loadCallback.cb.onAdShow(loadCallback.fuseAdManager.buildMediationInfoJson(fullScreenVideoAd.getMediationManager().getShowEcpm()));
        loadCallback.fuseAdManager.reportAdEcpm(loadCallback.activity, fullScreenVideoAd.getMediationManager().getShowEcpm(), NormalConfig.AD_Type_Insert);
    }

    @Override
    public void onAdVideoBarClick() {
        if (loadCallback.cb != null) loadCallback.cb.onAdClick();
    }

    @Override
    public void onAdClose() {
        if (loadCallback.cb != null) loadCallback.cb.onAdClose();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
        if (loadCallback.cb != null) loadCallback.cb.onAdSkip();
    }
}
