package com.sigmob.windad.natives;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import adstub.AdPlaceholder;
import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Sigmob's WindNativeAdData (see com.sigmob.windad.WindAds): one self-render ad of the
 * image pattern (2), titled "广告", with no icon or logo. Bound image views show a grey fill, a
 * bound media container the placeholder (which plays no video); bindViewForInteraction reports
 * the exposure once the container is attached, and a click when one of the given views is clicked.
 */
public class WindNativeAdData {
    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    WindNativeAdData() {
    }

    public int getAdPatternType() {
        return 2;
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

    public Bitmap getAdLogo() {
        return null;
    }

    public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
        if (imageViews == null) return;
        for (ImageView imageView : imageViews) {
            imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
    }

    public void bindMediaView(ViewGroup mediaContainer, NativeADMediaListener listener) {
        mediaContainer.addView(AdPlaceholder.view(mediaContainer.getContext(), null, null));
    }

    public void bindViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, View dislikeView, NativeADEventListener listener) {
        AdPlaceholder.whenShown(container, listener::onAdExposed);
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
    }
}
