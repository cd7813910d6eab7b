package com.baidu.mobads.sdk.api;

import adstub.AdPlaceholder;
import android.content.Context;

/**
 * Stand-in for Baidu Mobads' RewardVideoAd (see AdSettings). load reports loaded and the video
 * downloaded on the main looper; show reports shown, and after AdPlaceholder.PLAY_MS the play's
 * completion, the reward and the close (fully played). getECPMLevel answers AdPlaceholder.ECPM.
 */
public class RewardVideoAd {
    private final RewardVideoAdListener listener;
    private boolean ready;

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return String.valueOf(AdPlaceholder.ECPM);
    }

    public void biddingSuccess(String price) {
    }

    public void show() {
        AdPlaceholder.post(listener::onAdShow);
        AdPlaceholder.postDelayed(() -> {
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        }, AdPlaceholder.PLAY_MS);
    }
}
