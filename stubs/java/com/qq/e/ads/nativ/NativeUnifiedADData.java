package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import adstub.AdPlaceholder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GDT's NativeUnifiedADData (see com.qq.e.comm.managers.GDTAdSdk): one self-render ad
 * of the one-image pattern (1), titled "广告", with no image URL and no app. bindAdToView puts the
 * placeholder into the container, reports the exposure once the container is attached and a click
 * when one of the given click views is clicked; bound image views show a grey fill; a bound media
 * view shows the placeholder, and startVideo reports the video's start and, after
 * AdPlaceholder.PLAY_MS, its end. getECPMLevel answers AdPlaceholder.ECPM.
 */
public class NativeUnifiedADData {
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private boolean videoStarted;

    NativeUnifiedADData() {
    }

    public int getAdPatternType() {
        return 1;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppScore() {
        return 0;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public String getECPMLevel() {
        return String.valueOf(AdPlaceholder.ECPM);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        container.addView(AdPlaceholder.view(context, null, null), 0, logoParams != null ? logoParams
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdPlaceholder.whenShown(container, () -> {
            if (eventListener != null) eventListener.onADExposed();
        });
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) eventListener.onADClicked();
                });
            }
        }
    }

    public void bindImageViews(List<ImageView> imageViews, byte[] defaultImage) {
        if (imageViews == null) return;
        for (ImageView imageView : imageViews) {
            imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaListener = listener;
        mediaView.addView(AdPlaceholder.view(mediaView.getContext(), null, null));
    }

    public void startVideo() {
        if (mediaListener == null || videoStarted) return;
        videoStarted = true;
        AdPlaceholder.post(mediaListener::onVideoStart);
        AdPlaceholder.postDelayed(mediaListener::onVideoCompleted, AdPlaceholder.PLAY_MS);
    }
}
