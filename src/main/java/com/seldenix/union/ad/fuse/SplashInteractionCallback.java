/*
 * Forwards events of a GroMore splash ad to the caller's callback through its SplashLoadCallback.
 * A show sends the show ecpm JSON and records the show through reportAdEcpm as the splash type. A
 * skip yields only onAdSkip, while reaching the end of the display time yields onAdClose.
 */
package com.seldenix.union.ad.fuse;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.raldador.youzi.bean.NormalConfig;

class SplashInteractionCallback implements TTSplashAd.AdInteractionListener {
    final SplashLoadCallback loadCallback;
    final TTSplashAd splashAd;

    SplashInteractionCallback(SplashLoadCallback loadCallback, TTSplashAd splashAd) {
        this.loadCallback = loadCallback;
        this.splashAd = splashAd;
    }

    @Override
    public void onAdClicked(View v, int t) {
        if (loadCallback.cb != null) loadCallback.cb.onAdClick();
    }

    @Override
    public void onAdShow(View v, int t) {
        if (loadCallback.cb != null)
            loadCallback.cb.onAdShow(loadCallback.fuseAdManager.buildMediationInfoJson(splashAd.getMediationManager().getShowEcpm()));
        loadCallback.fuseAdManager.reportAdEcpm(loadCallback.activity, splashAd.getMediationManager().getShowEcpm(), NormalConfig.AD_Type_Splash);
    }

    @Override
    public void onAdSkip() {
        if (loadCallback.cb != null) loadCallback.cb.onAdSkip();
    }

    @Override
    public void onAdTimeOver() {
        if (loadCallback.cb != null) loadCallback.cb.onAdClose();
    }
}
