package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;

import adstub.AdPlaceholder;

/**
 * Stand-in for Mintegral's MBSplashHandler (see com.mbridge.msdk.MBridgeSDK). Either preload reports
 * loaded on the main looper; show puts the placeholder into the container, which reports shown and
 * the remaining time once attached and dismissed after AdPlaceholder.SPLASH_MS; a click on it
 * reports a click.
 */
public class MBSplashHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    /**
     * The timeout is ignored in this stub, while the real handler applies it to loading.
     */
    public void setLoadTimeOut(long timeoutMs) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        AdPlaceholder.post(() -> {
            ready = true;
            if (loadListener != null) loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public void preLoadByToken(String bidToken) {
        preLoad();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReady(String bidToken) {
        return ready;
    }

    public void show(ViewGroup container) {
        ready = false;
        container.addView(AdPlaceholder.view(activity, () -> {
            if (showListener == null) return;
            showListener.onShowSuccessed(ids);
            // Reports the full SPLASH_MS in a single tick, while the real handler reports the
            // countdown repeatedly until dismissal.
            showListener.onAdTick(ids, AdPlaceholder.SPLASH_MS);
            AdPlaceholder.postDelayed(() -> {
                if (showListener != null) showListener.onDismiss(ids, 1);
            }, AdPlaceholder.SPLASH_MS);
        }, () -> {
            if (showListener != null) showListener.onAdClicked(ids);
        }));
    }

    public void show(ViewGroup container, String bidToken) {
        show(container);
    }

    public void onDestroy() {
        loadListener = null;
        showListener = null;
    }
}
