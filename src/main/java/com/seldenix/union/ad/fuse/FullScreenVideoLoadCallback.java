/*
 * Loads, waits for and shows a single GroMore full-screen video ad; loadFullScreenAdGromore
 * creates a new instance for each request. The load callback and the cached callback both lead
 * into showIfReady, and the shown flag lets only the first one that finds the ad ready show it.
 */
package com.seldenix.union.ad.fuse;

import android.app.Activity;

import com.seldenix.union.ad.fuse.FuseAdManager.AdCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class FullScreenVideoLoadCallback implements TTAdNative.FullScreenVideoAdListener {
    final FuseAdManager fuseAdManager;
    final AdCallback cb;
    final Activity activity;
    /**
     * Set once the ad is shown; because each request builds a new callback, the flag never carries
     * over between requests.
     */
    private boolean shown;

    FullScreenVideoLoadCallback(FuseAdManager fuseAdManager, AdCallback cb, Activity activity) {
        this.fuseAdManager = fuseAdManager;
        this.cb = cb;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        if (cb != null) cb.onError(fuseAdManager.buildPlatformErrorJson(code, message), String.valueOf(code), message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // A null ad is reported to cb; one that is not ready yet is shown once caching completes.
        if (ad == null) {
            onError(-1, "full screen video ad is null");
            return;
        }
        showIfReady(ad);
    }

    private void showIfReady(TTFullScreenVideoAd ad) {
        // Example: the load arrives while the ad is not ready and returns here; the later cached
        // call finds it ready and shows it, and any further call stops on shown.
        if (shown || !ad.getMediationManager().isReady()) return;
        shown = true;
        ad.setFullScreenVideoAdInteractionListener(new FullScreenVideoInteractionCallback(this, ad));
        ad.showFullScreenVideoAd(activity);
    }

    @Override
    public void onFullScreenVideoCached() {
        // 缓存完成
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // 缓存完成
        if (ad != null) showIfReady(ad);
    }
}
