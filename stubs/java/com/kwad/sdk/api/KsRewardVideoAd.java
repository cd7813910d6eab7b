package com.kwad.sdk.api;

import adstub.AdPlaceholder;
import android.app.Activity;

/**
 * Stand-in for Kuaishou's KsRewardVideoAd (see KsAdSDK). Showing reports the play start on the
 * main looper, and after AdPlaceholder.PLAY_MS the reward, the play end and the page's dismissal.
 * getECPM answers AdPlaceholder.ECPM.
 */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onExtraRewardVerify(int rewardCount);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public void setBidEcpm(int ecpm) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onVideoPlayStart();
        });
        AdPlaceholder.postDelayed(() -> {
            if (listener == null) return;
            listener.onRewardVerify();
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        }, AdPlaceholder.PLAY_MS);
    }
}
