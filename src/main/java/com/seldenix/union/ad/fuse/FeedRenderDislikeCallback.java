/*
 * Reports a dislike choice on a rendered express feed ad as onAdClose, reaching the caller's
 * callback through the render callback's loader; show and cancel are ignored.
 */
package com.seldenix.union.ad.fuse;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class FeedRenderDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    final FeedRenderCallback renderCallback;

    FeedRenderDislikeCallback(FeedRenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        if (renderCallback.feedLoadCallback.cb != null) renderCallback.feedLoadCallback.cb.onAdClose();
    }

    @Override
    public void onCancel() {
    }
}
