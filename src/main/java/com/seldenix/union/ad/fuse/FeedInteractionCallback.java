/*
 * Relays events from a self-rendered feed ad to the callback of its FeedLoadCallback. A general
 * click and a creative click both arrive as onAdClick, so the caller cannot tell them apart. On
 * show, the mediation manager's show ecpm info is sent as JSON and then passed to reportAdEcpm as
 * a native ad, even when there is no callback.
 */
package com.seldenix.union.ad.fuse;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.raldador.youzi.bean.NormalConfig;

class FeedInteractionCallback implements TTNativeAd.AdInteractionListener {
    final FeedLoadCallback feedLoadCallback;
    final TTFeedAd feedAd;

    FeedInteractionCallback(FeedLoadCallback feedLoadCallback, TTFeedAd feedAd) {
        this.feedLoadCallback = feedLoadCallback;
        this.feedAd = feedAd;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        if (feedLoadCallback.cb != null) feedLoadCallback.cb.onAdClick();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        if (feedLoadCallback.cb != null) feedLoadCallback.cb.onAdClick();
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        if (feedLoadCallback.cb != null)
            feedLoadCallback.cb.onAdShow(feedLoadCallback.fuseAdManager.buildMediationInfoJson(feedAd.getMediationManager().getShowEcpm()));
        feedLoadCallback.fuseAdManager.reportAdEcpm(feedLoadCallback.activity, feedAd.getMediationManager().getShowEcpm(), NormalConfig.AD_Type_Native);
    }
}
