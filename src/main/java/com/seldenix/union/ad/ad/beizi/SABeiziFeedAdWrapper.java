/*
 * Wraps one loaded feed view and turns SDK callbacks into interaction-listener events, gated by
 * the ad's status. doRender draws nothing and just reports render success. onAdShown moves the
 * status from WillPlay to Played, and click and close events are passed on only once that has
 * happened.
 */
package com.seldenix.union.ad.ad.beizi;

import android.view.View;

import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AbstractFeedAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.beizi.fusion.NativeAd;

public class SABeiziFeedAdWrapper extends AbstractFeedAdWrapper {
    private final NativeAd nativeAd;
    private final View adView;

    public SABeiziFeedAdWrapper(NativeAd nativeAd, View adView) {
        this.nativeAd = nativeAd;
        this.adView = adView;
    }

    @Override
    public AdPrice doGetPrice() {
        // Reports no price for this ad.
        return null;
    }

    @Override
    public void doRender() {
        if (getInteractionListener() != null) {
            getInteractionListener().sa_feedAdRenderSuccess();
        }
    }

    @Override
    public View getAdView() {
        return adView;
    }

    public void onAdClick() {
        // A click before the show callback has set Played is dropped.
        if (getStatus() == AdStatus.Played) {
            if (getInteractionListener() != null) {
                getInteractionListener().sa_feedAdDidClick();
            }
        }
    }

    public void onAdClosed() {
        // Close, like click, reaches the listener only in Played.
        if (getStatus() == AdStatus.Played) {
            if (getInteractionListener() != null) {
                getInteractionListener().sa_feedAdDidClose();
            }
        }
    }

    public void onAdShown() {
        // Only a show seen in WillPlay counts; the switch to Played means a repeated show callback
        // sends no second show and exposure pair.
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);

            if (getInteractionListener() != null) {
                getInteractionListener().sa_feedAdDidShow();
                getInteractionListener().sa_feedAdDidExposure();
            }
        }
    }
}
