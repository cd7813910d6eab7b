package com.seldenix.union.ad.fuse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.seldenix.ssp.ad.R;

import java.util.Collections;
import java.util.List;

/**
 * The view of a self-rendered GroMore feed ad: the given layout filled with the ad's title and
 * description. The whole view is the ad's click area, its close mark reports a close to cb, and
 * the ad's show and clicks go to listener.
 */
class FeedViewBuilder {
    static View build(Activity activity, int layoutId, TTFeedAd ad, FuseAdManager.AdCallback cb, TTNativeAd.AdInteractionListener listener) {
        ViewGroup adView = (ViewGroup) LayoutInflater.from(activity).inflate(layoutId, null, false);
        TextView title = adView.findViewById(R.id.native_ad_title);
        TextView desc = adView.findViewById(R.id.native_ad_desc);
        title.setText(ad.getTitle());
        desc.setText(ad.getDescription());
        adView.findViewById(R.id.native_ad_close).setOnClickListener(v -> {
            if (cb != null) cb.onAdClose();
        });
        List<View> clickViews = Collections.singletonList(adView);
        List<View> creativeViews = Collections.singletonList(title);
        ad.registerViewForInteraction(adView, clickViews, creativeViews, listener);
        return adView;
    }
}
