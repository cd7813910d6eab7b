package com.mbridge.msdk.newinterstitial.out;

import adstub.AdPlaceholder;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for Mintegral's MBNewInterstitialHandler (see com.mbridge.msdk.MBridgeSDK). load reports
 * the campaign and its resources loaded on the main looper; show reports shown, and after
 * AdPlaceholder.PLAY_MS the video's end and the close.
 */
public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void playVideoMute(int muteState) {
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            ready = true;
            if (listener == null) return;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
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
            listener.onAdClose(ids, new RewardInfo(true));
        }, AdPlaceholder.PLAY_MS);
    }
}
