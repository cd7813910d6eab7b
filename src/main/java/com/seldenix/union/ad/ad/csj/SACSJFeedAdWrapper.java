/*
 * Adapts one CSJ express feed ad to the feed wrapper API. The constructor registers the wrapper as
 * the ad's express interaction listener, so render, show and click callbacks arrive here. doRender
 * starts rendering and installs a dislike callback. The first show moves the status from WillPlay
 * to Played, and clicks and dislike closes are forwarded only after that. No price is available.
 */
package com.seldenix.union.ad.ad.csj;

import android.view.View;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AbstractFeedAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class SACSJFeedAdWrapper extends AbstractFeedAdWrapper implements TTNativeExpressAd.AdInteractionListener {
    private TTNativeExpressAd expressAd;

    public SACSJFeedAdWrapper(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
        // Registered before any render, so render results from doRender are always delivered to
        // this wrapper.
        this.expressAd.setExpressInteractionListener(this);
    }

    @Override
    public AdPrice doGetPrice() {
        return null;
    }

    private void addDislikeListener() {
        // The dislike callback is bound to the activity present when doRender runs, so setActivity
        // must be called before rendering. The loader does this right after construction.
        expressAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // A dislike selection is reported as a close only once the ad has been shown.
                if (getStatus() == AdStatus.Played) {
                    if (getInteractionListener() != null) {
                        getInteractionListener().sa_feedAdDidClose();
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void doRender() {
        // Rendering is started first, and the dislike callback is installed right after it.
        expressAd.render();
        addDislikeListener();
    }

    @Override
    public View getAdView() {
        return expressAd.getExpressAdView();
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (getStatus() == AdStatus.Played) {
            if (getInteractionListener() != null) {
                getInteractionListener().sa_feedAdDidClick();
            }
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        // This guard makes show and exposure fire once: a second onAdShow finds the status already
        // Played and does nothing.
        if (getStatus() == AdStatus.WillPlay) {
            setStatus((AdStatus.Played));
            if (getInteractionListener() != null) {
                getInteractionListener().sa_feedAdDidShow();
                getInteractionListener().sa_feedAdDidExposure();
            }
        }
    }

    @Override
    public void onAdDismiss() {

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (getInteractionListener() != null) {
            getInteractionListener().sa_feedAdRenderFailure(new SAError(code, msg));
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (getInteractionListener() != null) {
            getInteractionListener().sa_feedAdRenderSuccess();
        }
    }
}
