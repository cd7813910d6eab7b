package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle/CSJ's TTAdDislike (see TTAdSdk). The placeholder creative has no dislike
 * menu, so no dislike choice is ever reported.
 */
public class TTAdDislike {
    TTAdDislike() {
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
    }
}
