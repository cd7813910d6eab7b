/*
 * Handles the result of a GroMore feed request and turns its first ad into a view for the caller.
 * Express ads are rendered by the SDK and reported later through FeedRenderCallback. Self-rendered
 * ads are built at once from a layout and reported immediately, with FeedInteractionCallback and
 * FeedDislikeCallback attached.
 */
package com.seldenix.union.ad.fuse;

import android.app.Activity;
import android.view.View;

import com.seldenix.union.ad.fuse.FuseAdManager.AdCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.raldador.youzi.util.CommonUtil;
import com.seldenix.ssp.ad.R;

import java.util.List;

class FeedLoadCallback implements TTAdNative.FeedAdListener {
    final FuseAdManager fuseAdManager;
    final AdCallback cb;
    final String posId;
    final Activity activity;
    final int layoutId;

    FeedLoadCallback(FuseAdManager fuseAdManager, AdCallback cb, String posId, Activity activity, int layoutId) {
        this.fuseAdManager = fuseAdManager;
        this.cb = cb;
        this.posId = posId;
        this.activity = activity;
        this.layoutId = layoutId;
    }

    @Override
    public void onError(int code, String message) {
        if (cb != null) cb.onError(fuseAdManager.buildPlatformErrorJson(code, message), String.valueOf(code), message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // A null or empty list is reported as error -3; when more ads arrive, only the first is
        // used.
        if (list == null || list.size() <= 0) {
            if (cb != null) cb.onError(fuseAdManager.buildPlatformErrorJson(-3, "list is null"), "-3", "list is null");
            return;
        }
        TTFeedAd ttApi = list.get(0);
        // A null first ad ends the call with no callback at all.
        if (ttApi == null) {
            return;
        }
        // 判断模板方式还是自渲染
        if (ttApi.getMediationManager().isExpress()) { // 模板方式渲染
            CommonUtil.log(this, "patchADPangle onFeedAdLoad 模板渲染: " + posId);
            ttApi.setExpressRenderListener(new FeedRenderCallback(this, ttApi));
            ttApi.render();
        } else { // 自渲染方式
            CommonUtil.log(this, "patchADPangle onFeedAdLoad 自渲染: " + posId);
            // layoutId -1 means no layout was chosen; loadPatchAdGromore passes -1 for most slots.
            int nativeLayout = layoutId;
            if (nativeLayout == -1) { nativeLayout = R.layout.layout_native_ad_dialog; } // 默认自渲染布局资源id
            View feedView = FeedViewBuilder.build(activity, nativeLayout, ttApi, cb, new FeedInteractionCallback(this,ttApi));
            if (ttApi.getDislikeDialog(activity) != null) {
                ttApi.getDislikeDialog(activity).setDislikeInteractionCallback(new FeedDislikeCallback(this));
            }
            // Success here means the view was built; the show itself is reported later through
            // FeedInteractionCallback.
            if (cb != null) cb.onLoadSuccess(feedView);
        }
    }
}
