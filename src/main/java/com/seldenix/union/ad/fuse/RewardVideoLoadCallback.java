/*
 * Waits until a GroMore reward video is ready and then shows it, at most once per request, using
 * the same shown-flag pattern as the full-screen loader. Load errors go to the caller as platform
 * error JSON.
 */
package com.seldenix.union.ad.fuse;

import android.app.Activity;

import com.seldenix.union.ad.fuse.FuseAdManager.AdCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVideoLoadCallback implements TTAdNative.RewardVideoAdListener {
    final FuseAdManager fuseAdManager;
    final AdCallback cb;
    final Activity activity;
    /**
     * Prevents a second show when both the load callback and the cached callback see a ready ad; a
     * new instance is made for each request.
     */
    private boolean shown;

    RewardVideoLoadCallback(FuseAdManager fuseAdManager, AdCallback cb, Activity activity) {
        this.fuseAdManager = fuseAdManager;
        this.cb = cb;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        if (cb != null) cb.onError(fuseAdManager.buildPlatformErrorJson(code, message), String.valueOf(code), message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // A null ad is dropped; one that is not ready yet is shown once its media is cached.
        showIfReady(ad);
    }

    private void showIfReady(TTRewardVideoAd ad) {
        // The null check sits here rather than in the callers, so both entry points drop a null ad
        // silently.
        if (!shown && ad != null && ad.getMediationManager().isReady()) {
            shown = true;
            ad.setRewardAdInteractionListener(new RewardVideoInteractionCallback(this, ad));
            ad.showRewardVideoAd(activity);
        }
    }

    @Override
    public void onRewardVideoCached() {
        // 缓存完成
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        // 缓存完成
        showIfReady(ad);
    }
}
