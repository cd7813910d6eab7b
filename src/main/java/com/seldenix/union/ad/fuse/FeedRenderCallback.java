/*
 * Receives render events for an express feed ad started by FeedLoadCallback and forwards them to
 * that loader's callback. On success it passes feedAd.getAdView() rather than the view argument,
 * and only then attaches FeedRenderDislikeCallback, so a dislike can only be reported for an ad
 * that rendered. Show events send the show ecpm JSON and record the show through reportAdEcpm as a
 * native ad.
 */
package com.seldenix.union.ad.fuse;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.raldador.youzi.bean.NormalConfig;

class FeedRenderCallback implements MediationExpressRenderListener {
    final FeedLoadCallback feedLoadCallback;
    final TTFeedAd feedAd;

    FeedRenderCallback(FeedLoadCallback feedLoadCallback, TTFeedAd feedAd) {
        this.feedLoadCallback = feedLoadCallback;
        this.feedAd = feedAd;
    }

    @Override
    public void onAdClick() {
        if (feedLoadCallback.cb != null) feedLoadCallback.cb.onAdClick();
    }

    @Override
    public void onAdShow() {
        if (feedLoadCallback.cb != null) feedLoadCallback.cb.onAdShow(feedLoadCallback.fuseAdManager.buildMediationInfoJson(feedAd.getMediationManager().getShowEcpm()));
        feedLoadCallback.fuseAdManager.reportAdEcpm(feedLoadCallback.activity, feedAd.getMediationManager().getShowEcpm(), NormalConfig.AD_Type_Native);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Render failures use the platform error JSON, whose PlatformCode and PlatformMSG fields
        // are empty.
        if (feedLoadCallback.cb != null) feedLoadCallback.cb.onError(feedLoadCallback.fuseAdManager.buildPlatformErrorJson(code, msg), String.valueOf(code), msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
        if (feedLoadCallback.cb != null) feedLoadCallback.cb.onLoadSuccess(feedAd.getAdView());
        feedAd.setDislikeCallback(feedLoadCallback.activity, new FeedRenderDislikeCallback(this));
    }
}
