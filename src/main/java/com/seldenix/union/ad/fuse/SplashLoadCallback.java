/*
 * Places a loaded GroMore splash ad into the caller's container and reports errors and timeouts.
 * The caller gets onLoadSuccess with a null view, because the splash view has already been added
 * to the container.
 */
package com.seldenix.union.ad.fuse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.union.ad.fuse.FuseAdManager.AdCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashLoadCallback implements TTAdNative.SplashAdListener {
    final FuseAdManager fuseAdManager;
    final AdCallback cb;
    final Activity activity;
    final ViewGroup container;

    SplashLoadCallback(FuseAdManager fuseAdManager, AdCallback cb, Activity activity, ViewGroup container) {
        this.fuseAdManager = fuseAdManager;
        this.cb = cb;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onError(int code, String message) {
        if (cb != null) cb.onError(fuseAdManager.buildPlatformErrorJson(code, message), String.valueOf(code), message);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // A null ad ends the load with no callback, whereas a timeout is reported as error -1.
        if (ad != null){
            // The interaction listener is attached before the view is added to the container.
            ad.setSplashInteractionListener(new SplashInteractionCallback(this, ad));
            View splashView = ad.getSplashView();
            container.addView(splashView);
            if (cb != null) cb.onLoadSuccess(null);
        }
    }

    @Override
    public void onTimeout() {
        if (cb != null) cb.onError(fuseAdManager.buildPlatformErrorJson(-1, "超时"), "-1", "超时");
    }
}
