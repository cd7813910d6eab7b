package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import adstub.AdPlaceholder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for GDT's RewardVideoAD (see GDTAdSdk). Loading reports loaded and cached on the main
 * looper; showing reports shown and exposed, and after AdPlaceholder.PLAY_MS the video's end, the
 * reward and the close. getECPM answers AdPlaceholder.ECPM.
 */
public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void showAD(Activity activity) {
        AdPlaceholder.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        AdPlaceholder.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        }, AdPlaceholder.PLAY_MS);
    }
}
