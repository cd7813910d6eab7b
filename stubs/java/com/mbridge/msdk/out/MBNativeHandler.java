package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import adstub.AdPlaceholder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Mintegral's MBNativeHandler (see com.mbridge.msdk.MBridgeSDK). load answers on the
 * main looper with "ad_num" campaigns (at least one). registerView reports the impression once the
 * registered view is attached, and a click when it (or one of the given click views) is clicked.
 * Stand-in campaigns open nothing, so the tracking listener is never called.
 */
public class MBNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        return new HashMap<>();
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        Object num = properties.get("ad_num");
        List<Campaign> campaigns = new ArrayList<>();
        for (int i = 0; i < Math.max(1, num instanceof Integer ? (Integer) num : 1); i++) {
            campaigns.add(new Campaign());
        }
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdLoaded(campaigns, 2);
        });
    }

    public void registerView(View view, Campaign campaign) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        registerView(view, clickViews, campaign);
    }

    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        AdPlaceholder.whenShown(view, () -> {
            if (listener != null) listener.onLoggingImpression(1);
        });
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick(campaign);
            });
        }
    }
}
