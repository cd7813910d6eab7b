package com.baidu.mobads.sdk.api;

import adstub.AdPlaceholder;
import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * Stand-in for Baidu Mobads' banner AdView (see AdSettings): a view holding the placeholder. Once
 * attached it reports ready, and its show SHOW_AFTER_READY_MS later (the banner's first frame);
 * a click on it reports a click. destroy() stops all reports.
 */
public class AdView extends FrameLayout {
    private static final long SHOW_AFTER_READY_MS = 500;
    private AdViewListener listener;

    public AdView(Context context, AdSize size, String adPlaceId) {
        super(context);
        addView(AdPlaceholder.view(context, () -> {
            if (listener == null) return;
            listener.onAdReady(this);
            AdPlaceholder.postDelayed(() -> {
                if (listener != null) listener.onAdShow(new JSONObject());
            }, SHOW_AFTER_READY_MS);
        }, () -> {
            if (listener != null) listener.onAdClick(new JSONObject());
        }));
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
