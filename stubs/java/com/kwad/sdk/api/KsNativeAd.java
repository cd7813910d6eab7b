package com.kwad.sdk.api;

import adstub.AdPlaceholder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Kuaishou's KsNativeAd (see KsAdSDK): one self-render ad of the single-image material
 * type (2) that opens a landing page (interaction type 2), named "广告", with no images and no app.
 * registerViewForInteraction reports the show once the container is attached, and a click when
 * one of the given views is clicked. getECPM answers AdPlaceholder.ECPM.
 */
public class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    KsNativeAd() {
    }

    public int getMaterialType() {
        return 2;
    }

    public int getInteractionType() {
        return 2;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public String getProductName() {
        return "广告";
    }

    public String getAdDescription() {
        return "";
    }

    public String getAdSourceLogoUrl(int type) {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getAppIconUrl() {
        return null;
    }

    public float getAppScore() {
        return 0;
    }

    public String getCorporationName() {
        return null;
    }

    public String getAppPrivacyUrl() {
        return null;
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return AdPlaceholder.view(context, null, null);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener) {
        AdPlaceholder.whenShown(container, () -> listener.onAdShow(this));
        for (View view : clickViews.keySet()) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
    }
}
