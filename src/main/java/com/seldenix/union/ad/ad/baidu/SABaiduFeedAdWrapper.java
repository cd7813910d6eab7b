/*
 * Wraps one Baidu ExpressResponse as a feed ad. It prices the ad from the eCPM level, renders it,
 * and forwards the response's interaction, dislike and render callbacks to the feed listener.
 * Exposure moves WillPlay to Played, and clicks and dislikes count only once Played.
 */
package com.seldenix.union.ad.ad.baidu;

import android.view.View;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AbstractFeedAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.baidu.mobads.sdk.api.ExpressResponse;

public class SABaiduFeedAdWrapper extends AbstractFeedAdWrapper implements ExpressResponse.ExpressInteractionListener, ExpressResponse.ExpressDislikeListener {

    private ExpressResponse expressResponse;

    public SABaiduFeedAdWrapper(ExpressResponse response) {
        this.expressResponse = response;
        // Callbacks are routed to this wrapper from construction on, before render is called.
        expressResponse.setInteractionListener(this);
        expressResponse.setAdDislikeListener(this);
    }

    @Override
    public AdPrice doGetPrice() {
        String price = expressResponse.getECPMLevel();
        if (StringUtils.isEmpty(price)) return null;
        // The level is read as a whole number: "350" gives AdPrice(350, 3.5f), and an empty level
        // gives no price.
        int number = Integer.parseInt(price);
        return new AdPrice(number, number / 100.0f);
    }

    @Override
    public void doRender() {
        if (isBidding()) {
            // The winning price goes back multiplied by 100 and truncated, the inverse of
            // doGetPrice: 3.509 becomes 350.9, sent as "350".
            expressResponse.biddingSuccess(String.valueOf((int) (getItem().getPrice() * 100.0f)));
        }
        //render
        expressResponse.render();
    }

    @Override
    public View getAdView() {
        return expressResponse.getExpressAdView();
    }

    @Override
    public boolean ready() {
        // The ad is ready only if the base checks pass and the SDK still reports it available.
        return super.ready() && expressResponse.isAdAvailable();
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // ExpressInteractionListener
    //
    @Override
    public void onAdClick() {
        if (getStatus() == AdStatus.Played) {
            // The listener may be null, so each forward checks it first.
            if (null != getInteractionListener()) {
                getInteractionListener().sa_feedAdDidClick();
            }
        }
    }

    @Override
    public void onAdExposed() {
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            if (null != getInteractionListener()) {
                getInteractionListener().sa_feedAdDidShow();
                getInteractionListener().sa_feedAdDidExposure();
            }
        }
    }

    @Override
    public void onAdUnionClick() {
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //
    // ExpressDislikeListener
    //
    @Override
    public void onDislikeItemClick(String reason) {
        if (getStatus() == AdStatus.Played) {
            if (null != getInteractionListener()) {
                getInteractionListener().sa_feedAdDidClose();
            }
        }
    }

    @Override
    public void onDislikeWindowClose() {
    }

    @Override
    public void onDislikeWindowShow() {
    }

    @Override
    public void onAdRenderFail(View view, String message, int code) {
        if (null != getInteractionListener()) {
            // The SDK's view, message and code are dropped in favour of a fixed render error.
            getInteractionListener().sa_feedAdRenderFailure(SAError.RENDER_FAIL_ERROR);
        }
    }

    @Override
    public void onAdRenderSuccess(View view, float width, float height) {
        if (null != getInteractionListener()) {
            getInteractionListener().sa_feedAdRenderSuccess();
        }
    }
}
