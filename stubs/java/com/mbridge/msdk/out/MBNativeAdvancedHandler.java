package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPlaceholder;

/**
 * Stand-in for Mintegral's MBNativeAdvancedHandler (see com.mbridge.msdk.MBridgeSDK), a template
 * native ad. Its ad view is the placeholder, sized as asked: once attached it reports the
 * impression, and a click on it a click. Either load reports loaded on the main looper.
 */
public class MBNativeAdvancedHandler {
    private final MBridgeIds ids;
    private final FrameLayout adView;
    private NativeAdvancedAdListener listener;
    private boolean ready;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
        adView = AdPlaceholder.view(activity, () -> {
            if (listener != null) listener.onLogImpression(ids);
        }, () -> {
            if (listener != null) listener.onClick(ids);
        });
    }

    public void setPlayMuteState(int muteState) {
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setNativeViewSize(int widthPx, int heightPx) {
        adView.setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
    }

    public void autoLoopPlay(int mode) {
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            ready = true;
            if (listener != null) listener.onLoadSuccessed(ids);
        });
    }

    public void loadByToken(String bidToken) {
        load();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReady(String bidToken) {
        return ready;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        listener = null;
    }
}
