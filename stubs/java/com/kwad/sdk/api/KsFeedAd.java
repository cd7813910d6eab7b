package com.kwad.sdk.api;

import adstub.AdPlaceholder;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for Kuaishou's KsFeedAd (see KsAdSDK), a template feed ad. Its feed view is the
 * placeholder (made once): once attached it reports the show, and a click on it a click. getECPM
 * answers AdPlaceholder.ECPM.
 */
public class KsFeedAd {
    private AdInteractionListener listener;
    private View feedView;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    KsFeedAd() {
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public void setBidEcpm(int ecpm) {
    }

    public void setVideoSoundEnable(boolean enable) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = AdPlaceholder.view(context, () -> {
                if (listener != null) listener.onAdShow();
            }, () -> {
                if (listener != null) listener.onAdClicked();
            });
        }
        return feedView;
    }
}
