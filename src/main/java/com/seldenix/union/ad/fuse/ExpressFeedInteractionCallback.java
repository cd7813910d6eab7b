/*
 * Forwards events from one rendered SAExpressFeedAd to the AdCallback held by the
 * ExpressFeedLoadCallback that created it, and skips each forward when that callback is null. A
 * successful render passes the ad's own view to onLoadSuccess. Render failures and show failures
 * both become onError with the two-field error JSON. A show sends the ad's ecpm and uuid as JSON,
 * then records the show through reportAdEcpm as the native ad type, even when there is no
 * callback.
 */
package com.seldenix.union.ad.fuse;

import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.expressfeed.SAExpressFeedAd;
import com.raldador.youzi.bean.NormalConfig;

class ExpressFeedInteractionCallback implements SAExpressFeedAd.InteractionListener {
    final ExpressFeedLoadCallback expressFeedLoadCallback;
    final SAExpressFeedAd expressFeedAd;

    ExpressFeedInteractionCallback(ExpressFeedLoadCallback expressFeedLoadCallback, SAExpressFeedAd expressFeedAd) {
        this.expressFeedLoadCallback = expressFeedLoadCallback;
        this.expressFeedAd = expressFeedAd;
    }

    @Override
    public void sa_feedAdDidClick() {
        if (expressFeedLoadCallback.cb != null) expressFeedLoadCallback.cb.onAdClick();
    }

    @Override
    public void sa_feedAdDidClose() {
        if (expressFeedLoadCallback.cb != null) expressFeedLoadCallback.cb.onAdClose();
    }

    @Override
    public void sa_feedAdDidExposure() {
    }

    @Override
    public void sa_feedAdDidShow() {
        // The JSON reads ecpm and uuid from this same ad, so when one load returns several ads,
        // each reports its own values.
        if (expressFeedLoadCallback.cb != null) expressFeedLoadCallback.cb.onAdShow(expressFeedLoadCallback.fuseAdManager.buildAdInfoJson(expressFeedAd));
        expressFeedLoadCallback.fuseAdManager.reportAdEcpm(expressFeedLoadCallback.activity, expressFeedAd, NormalConfig.AD_Type_Native);
    }

    @Override
    public void sa_feedAdRenderFailure(AdError adError) {
        if (expressFeedLoadCallback.cb != null) expressFeedLoadCallback.cb.onError(expressFeedLoadCallback.fuseAdManager.buildErrorJson(adError.getAdErrorCode(), adError.getAdErrorMsg()), String.valueOf(adError.getAdErrorCode()), adError.getAdErrorMsg());
    }

    @Override
    public void sa_feedAdRenderSuccess() {
        if (expressFeedLoadCallback.cb != null) expressFeedLoadCallback.cb.onLoadSuccess(expressFeedAd.getAdView());
    }

    @Override
    public void sa_feedAdShowFail(AdError adError) {
        if (expressFeedLoadCallback.cb != null) expressFeedLoadCallback.cb.onError(expressFeedLoadCallback.fuseAdManager.buildErrorJson(adError.getAdErrorCode(), adError.getAdErrorMsg()), String.valueOf(adError.getAdErrorCode()), adError.getAdErrorMsg());
    }
}
