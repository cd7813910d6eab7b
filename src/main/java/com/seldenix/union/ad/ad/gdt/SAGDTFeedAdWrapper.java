/*
 * Wraps one GDT native express view as a feed ad. The price comes from the view's bound eCPM, and
 * doRender sends a win notice when bidding and then renders the view. The loader forwards SDK
 * callbacks to the public on methods here, which notify the interaction listener only when one is
 * set.
 */
package com.seldenix.union.ad.ad.gdt;

import android.view.View;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AbstractFeedAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;

/**
 * GDT信息流广告
 */
public class SAGDTFeedAdWrapper extends AbstractFeedAdWrapper {

    private NativeExpressADView expressADView;

    public SAGDTFeedAdWrapper(NativeExpressADView adView) {
        this.expressADView = adView;
    }

    @Override
    public AdPrice doGetPrice() {
        // A negative eCPM gives no price; otherwise the second value is eCPM divided by 100, so
        // 250 gives AdPrice(250, 2.5).
        int eCPM = expressADView.getBoundData().getECPM();
        if (eCPM < 0) {
            return null;
        }
        return new AdPrice(eCPM, ((float) eCPM) / 100);
    }

    @Override
    public void doRender() {
        if (this.isBidding()) {
            this.expressADView.sendWinNotification(new HashMap<String, Object>() {
                {
                    // The item price is scaled by 100 and truncated by the int cast, so 2.567
                    // becomes 256.
                    put("expectCostPrice", (int) (SAGDTFeedAdWrapper.this.getItem().getPrice() * 100));
                }
            });
        }
        expressADView.render();
    }

    public void onADExposure(NativeExpressADView adView) {
        // Only an exposure while the status is WillPlay counts and moves the status to Played;
        // click and close below are forwarded only in Played.
        if (this.getStatus() == AdStatus.WillPlay) {
            this.setStatus(AdStatus.Played);
            if (this.getInteractionListener() != null) {
                this.getInteractionListener().sa_feedAdDidShow();
                this.getInteractionListener().sa_feedAdDidExposure();
            }
        }
    }

    public void onADClicked(NativeExpressADView adView) {
        if (this.getStatus() == AdStatus.Played) {
            if (this.getInteractionListener() != null) {
                this.getInteractionListener().sa_feedAdDidClick();
            }
        }
    }

    public void onADClosed(NativeExpressADView adView) {
        if (this.getStatus() == AdStatus.Played) {
            if (this.getInteractionListener() != null) {
                this.getInteractionListener().sa_feedAdDidClose();
            }
        }
    }

    public void onRenderSuccess(NativeExpressADView adView) {
        // Render results carry no status check, so they reach the listener whatever the status.
        if (this.getInteractionListener() != null) {
            this.getInteractionListener().sa_feedAdRenderSuccess();
        }
    }

    public void onRenderFail(NativeExpressADView adView) {
        if (this.getInteractionListener() != null) {
            this.getInteractionListener().sa_feedAdRenderFailure(SAError.RENDER_FAIL_ERROR);
        }
    }

    @Override
    public View getAdView() {
        return expressADView;
    }

    @Override
    public boolean ready() {
        // Also requires the SDK to still report the view as valid.
        return super.ready() && expressADView.isValid();
    }
}
