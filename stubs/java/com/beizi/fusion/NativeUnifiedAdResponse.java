package com.beizi.fusion;

import adstub.AdPlaceholder;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Beizi's NativeUnifiedAdResponse (see BeiZis): one self-render ad of the one-image
 * material type (1), titled "广告", with no image URL. Its view container (the frame the ad's views
 * go into) reports shown once attached; registered views report a click when clicked. getECPM
 * answers AdPlaceholder.ECPM.
 */
public class NativeUnifiedAdResponse {
    private final FrameLayout viewContainer;
    private final NativeUnifiedAdListener listener;

    NativeUnifiedAdResponse(Context context, NativeUnifiedAdListener listener) {
        this.listener = listener;
        viewContainer = new FrameLayout(context);
        AdPlaceholder.whenShown(viewContainer, listener::onAdShown);
    }

    public int getMaterialType() {
        return 1;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDescription() {
        return "";
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public ViewGroup getViewContainer() {
        return viewContainer;
    }

    public void registerViewForInteraction(List<View> views) {
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
    }
}
