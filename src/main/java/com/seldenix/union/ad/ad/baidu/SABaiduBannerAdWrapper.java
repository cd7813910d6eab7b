/*
 * Shows a banner through the Baidu SDK's AdView and maps its callbacks onto the wrapper's status
 * and banner listener. Loading builds the view on the main handler and arms a timeout. Ready,
 * failure and timeout each report through their own test-and-set block. A show moves WillPlay to
 * Played, and clicks and closes are passed on only once Played.
 */
package com.seldenix.union.ad.ad.baidu;

import android.view.View;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.banner.AbstractBannerAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.baidu.mobads.sdk.api.AdSize;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;

import org.json.JSONObject;

public class SABaiduBannerAdWrapper extends AbstractBannerAdWrapper implements AdViewListener {

    private AdView ad;

    //////////////////////////////////////////////////////////////////////////////////
    //
    // AdWrapper override
    //
    @Override
    public void destroy() {
        // ad is assigned inside a main-handler post, so destroy may run before it exists.
        if (null != ad) ad.destroy();
    }

    @Override
    public void doBidAd() {
        reportAdRequestStage();
        doLoadAd();
    }

    @Override
    public void doLoadAd() {
        // The view is built and attached on the main thread, and the listener is set only after
        // the view joins the container.
        YTMainHandlerUtils.safePostAtMainHandler(() -> {
            ad = new AdView(getActivity(), AdSize.Banner, getSlotId());
            getContainer().addView(ad);
            ad.setListener(SABaiduBannerAdWrapper.this);
        });
        // The timer starts right after posting, so it runs even while the view may not exist yet;
        // bidding uses the bid timeout instead of the load timeout.
        startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> {
            YTMainHandlerUtils.safePostAtMainHandler(() -> destroy());
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    @Override
    public AdPrice doGetPrice() {
        return null;
    }

    @Override
    public void doRender() {
    }

    @Override
    public View getAdView() {
        return ad;
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // AdViewListener
    //
    @Override
    public void onAdClick(JSONObject json) {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_bannerDidClick();
        }
    }

    @Override
    public void onAdClose(JSONObject json) {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_bannerDidClose();
        }
    }

    @Override
    public void onAdFailed(String error) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            // The SDK gives only a message, so every failure here uses code 1.
            final SAError nError = new SAError(1, error);
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(nError);
            }
            // Show failure reaches the listener only if error handling left the status at
            // PlayError.
            doHandleAdError(nError, e -> {
                if (getStatus() == AdStatus.PlayError) {
                    getInteractionListener().sa_bannerShowFail(e);
                }

            });
        });
        // Destroy runs outside the lock, whatever the test-and-set decided.
        destroy();
    }

    @Override
    public void onAdReady(AdView adView) {
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    @Override
    public void onAdShow(JSONObject json) {
        // Only a show in WillPlay counts, so later show callbacks fire nothing.
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            getInteractionListener().sa_bannerDidShow();
            getInteractionListener().sa_bannerDidExposure();
        }
    }

    @Override
    public void onAdSwitch() {
    }
}
