package com.baidu.mobads.sdk.api;

import adstub.AdPlaceholder;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Mobads' NativeResponse (see AdSettings): one self-render ad that opens a
 * landing page (action type 1), titled "广告", with no images, video or app.
 * registerViewForInteraction reports the exposure once the container is attached, and a click when
 * one of the given views is clicked. getECPMLevel answers AdPlaceholder.ECPM.
 */
public class NativeResponse {
    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    NativeResponse() {
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "";
    }

    public String getActButtonString() {
        return "查看详情";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public String getVideoUrl() {
        return null;
    }

    public int getAdActionType() {
        return 1;
    }

    public String getBrandName() {
        return null;
    }

    public String getAppPrivacyLink() {
        return null;
    }

    public String getECPMLevel() {
        return String.valueOf(AdPlaceholder.ECPM);
    }

    public void biddingSuccess(String price) {
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        AdPlaceholder.whenShown(container, listener::onADExposed);
        List<View> views = new ArrayList<>();
        if (clickViews != null) views.addAll(clickViews);
        if (creativeViews != null) views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
    }
}
