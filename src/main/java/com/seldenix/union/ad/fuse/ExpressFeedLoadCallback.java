/*
 * Receives the result of a Lemon express feed request. A load error goes to the caller's
 * AdCallback as error JSON, and each loaded ad gets its own interaction callback and is then told
 * to render.
 */
package com.seldenix.union.ad.fuse;

import android.app.Activity;

import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.union.ad.api.expressfeed.SAExpressFeedAdManager;
import com.seldenix.union.ad.fuse.FuseAdManager.AdCallback;

import java.util.List;

class ExpressFeedLoadCallback implements SAExpressFeedAdManager.LoadListener {
    final FuseAdManager fuseAdManager;
    final AdCallback cb;
    final Activity activity;

    ExpressFeedLoadCallback(FuseAdManager fuseAdManager, AdCallback cb, Activity activity) {
        this.fuseAdManager = fuseAdManager;
        this.cb = cb;
        this.activity = activity;
    }

    @Override
    public void onError(AdError error) {
        if (cb != null) cb.onError(fuseAdManager.buildErrorJson(error.getAdErrorCode(), error.getAdErrorMsg()), String.valueOf(error.getAdErrorCode()), error.getAdErrorMsg());
    }

    @Override
    public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
        // With several ads in the list, each one is rendered, so cb can get one onLoadSuccess per
        // ad; null entries are skipped without notice.
        for (SAExpressFeedAd expressFeedAd : list) {
            if (expressFeedAd == null) {
                continue;
            }
            // The listener is set before render, so it can receive render success or failure.
            expressFeedAd.setInteractionListener(new ExpressFeedInteractionCallback(this, expressFeedAd));
            expressFeedAd.render();
        }
    }
}
