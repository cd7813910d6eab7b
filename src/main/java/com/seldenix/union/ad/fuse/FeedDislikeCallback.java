/*
 * Turns a dislike choice on a self-rendered GroMore feed ad into onAdClose on the caller's
 * callback; showing or cancelling the dislike dialog is ignored.
 */
package com.seldenix.union.ad.fuse;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class FeedDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    final FeedLoadCallback feedLoadCallback;

    FeedDislikeCallback(FeedLoadCallback feedLoadCallback) {
        this.feedLoadCallback = feedLoadCallback;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        if (feedLoadCallback.cb != null) feedLoadCallback.cb.onAdClose();
    }

    @Override
    public void onCancel() {
    }
}
