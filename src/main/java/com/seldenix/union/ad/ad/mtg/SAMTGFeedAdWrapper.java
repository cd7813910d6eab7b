/*
 * Wraps one loaded Mintegral native advanced ad. The loader creates it with the handler, bid
 * token, bid response and ad view it already holds, then forwards impression, click and close
 * events into it. An impression moves status from WillPlay to Played and notifies the listener
 * once; click and close are only passed on after that. Pause, resume and destroy drive the shared
 * handler, and ready() checks it with or without the bid token depending on bidding.
 */
package com.seldenix.union.ad.ad.mtg;

import android.view.View;
import android.view.ViewGroup;

import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AbstractFeedAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.lang.ref.WeakReference;

public class SAMTGFeedAdWrapper extends AbstractFeedAdWrapper {

    private String bidToken;
    private BidResponsed bidResponse;
    private MBNativeAdvancedHandler advancedHandler;
    private ViewGroup adView;

    public SAMTGFeedAdWrapper(String bidToken, BidResponsed bidResponse, MBNativeAdvancedHandler advancedHandler, ViewGroup adView) {
        super();
        this.bidToken = bidToken;
        this.bidResponse = bidResponse;
        this.advancedHandler = advancedHandler;
        this.adView = adView;
    }

    @Override
    public void destroy() {
        if(this.advancedHandler != null) {
            this.advancedHandler.release();
        }
    }

    @Override
    public AdPrice doGetPrice() {
        // The first AdPrice field keeps the raw response price, and the second is multiplied by
        // the fixed rate only when the currency is "usd" in any letter case: a price of "2.5" in
        // USD gives AdPrice(2.5, 17.0), and in any other currency AdPrice(2.5, 2.5).
        float priceRMB = Float.parseFloat(bidResponse.getPrice());
        String curr = bidResponse.getCur();
        if("usd".equalsIgnoreCase(curr)) {
            priceRMB = priceRMB * SAMTGHostDelegate.SA_USD_2_RMB_RATE;
        }
        return new AdPrice(Float.parseFloat(bidResponse.getPrice()), priceRMB);
    }

    @Override
    public void doRender() {
        // Bidding ads send the win notice first; then the SDK gets the current activity and the
        // listener is told that rendering succeeded.
        if(isBidding()) {
            bidResponse.sendWinNotice(getActivity());
        }
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(getActivity()));
        if(this.getInteractionListener() != null) {
            this.getInteractionListener().sa_feedAdRenderSuccess();
        }
        this.addLifecycleListener();
    }

    @Override
    public View getAdView() {
        // Resumes the handler each time the view is fetched.
        this.advancedHandler.onResume();
        return adView;
    }

    public void onLogImpression(MBridgeIds ids) {
        // The status check makes repeated impression callbacks notify the listener only once.
        if(this.getStatus() == AdStatus.WillPlay) {
           this.setStatus(AdStatus.Played);
            if(this.getInteractionListener() != null) {
                this.getInteractionListener().sa_feedAdDidShow();
                this.getInteractionListener().sa_feedAdDidExposure();
            }
        }
    }

    public void onClose(MBridgeIds ids) {
        if(this.getStatus() == AdStatus.Played && this.getInteractionListener() != null) {
            this.getInteractionListener().sa_feedAdDidClose();
        }
    }

    public void onClick(MBridgeIds ids) {
        if(this.getStatus() == AdStatus.Played && this.getInteractionListener() != null) {
            this.getInteractionListener().sa_feedAdDidClick();
        }
    }

    @Override
    public void pause() {
        if(this.advancedHandler != null) {
            this.advancedHandler.onPause();
        }
    }

    @Override
    public void resume() {
        if(this.advancedHandler != null) {
            this.advancedHandler.onResume();
        }
    }

    @Override
    public boolean ready() {
        boolean readyInner;
        // Bid ads are checked against the token they were loaded with, and both the base check and
        // the handler must agree.
        if(isBidding()) {
            readyInner = this.advancedHandler.isReady(bidToken);
        } else {
            readyInner = this.advancedHandler.isReady();
        }
        return super.ready() && readyInner;
    }
}
