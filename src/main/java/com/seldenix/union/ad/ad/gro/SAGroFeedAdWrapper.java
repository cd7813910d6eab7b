/*
 * Adapts one feed ad from the ad SDK to AbstractFeedAdWrapper and acts as its express render
 * listener. doRender starts rendering, registers this object for render and show callbacks, and
 * installs a dislike callback. Those callbacks are turned into the wrapper's feed listener calls,
 * and status moves from WillPlay to Played on the first show.
 */
package com.seldenix.union.ad.ad.gro;

import android.view.View;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AbstractFeedAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public class SAGroFeedAdWrapper extends AbstractFeedAdWrapper implements MediationExpressRenderListener {

    /**
     * The SDK feed ad that rendering, the ad view and the dislike callback are delegated to.
     */
    private TTFeedAd expressAd;

    public SAGroFeedAdWrapper(TTFeedAd expressAd){
        this.expressAd = expressAd;
    }

    @Override
    public AdPrice doGetPrice() {
        // This ad reports no price.
        return null;
    }

    private void addDislikeListener(){
        expressAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // A dislike choice closes the ad only after it has been shown; before Played the
                // choice is ignored.
                if (getStatus() == AdStatus.Played && getInteractionListener() != null){
                    getInteractionListener().sa_feedAdDidClose();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    @Override
    public void doRender() {
        expressAd.render();
        expressAd.setExpressRenderListener(this);
        addDislikeListener();
    }

    @Override
    public View getAdView() {
        return expressAd.getAdView();
    }

    @Override
    public void onAdShow() {
        // Only the first show counts: the WillPlay check makes later onAdShow calls do nothing.
        if (getStatus() == AdStatus.WillPlay){
            setStatus(AdStatus.Played);
            if (getInteractionListener() != null){
                getInteractionListener().sa_feedAdDidShow();
                getInteractionListener().sa_feedAdDidExposure();
            }
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Render failure and success are forwarded whatever the status is.
        if (getInteractionListener() != null){
            getInteractionListener().sa_feedAdRenderFailure(new SAError(code,msg));
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
        if (getInteractionListener() != null){
            getInteractionListener().sa_feedAdRenderSuccess();
        }
    }

    @Override
    public void onAdClick() {
        // Clicks that arrive before the ad has shown are dropped.
        if (getStatus() == AdStatus.Played && getInteractionListener() != null){
            getInteractionListener().sa_feedAdDidClick();
        }
    }
}
