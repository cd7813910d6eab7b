package com.mbridge.msdk.out;

import adstub.AdPlaceholder;
import com.mbridge.msdk.video.bt.module.b.g;

/**
 * Stand-in for Mintegral's MBRewardVideoHandler (see com.mbridge.msdk.MBridgeSDK). load reports the
 * campaign and the video loaded on the main looper; show reports shown, and after
 * AdPlaceholder.PLAY_MS the video's end, the end card and the close with the reward earned.
 */
public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private g listener;
    private boolean ready;

    public MBRewardVideoHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void playVideoMute(int muteState) {
    }

    public void setRewardVideoListener(g listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            ready = true;
            if (listener == null) return;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdShow(ids);
        });
        AdPlaceholder.postDelayed(() -> {
            ready = false;
            if (listener == null) return;
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        }, AdPlaceholder.PLAY_MS);
    }
}
