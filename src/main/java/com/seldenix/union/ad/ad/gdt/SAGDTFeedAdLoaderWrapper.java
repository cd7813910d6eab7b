/*
 * Loads GDT native express feed ads as a batch and turns each returned view into its own
 * SAGDTFeedAdWrapper. doFatLoadAd builds the size and asks for getLoadCount ads, and onADLoaded or
 * onNoAD then settles the batch under opWithLock while a timer covers slow responses. Later
 * render, exposure, click and close callbacks for each view arrive here and are routed through
 * adsMap to the wrapper that owns that view. doFatBidAd reports a request stage, then runs the
 * same load.
 */
package com.seldenix.union.ad.ad.gdt;

import android.view.ViewGroup;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.model.AdStatus;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * GDT信息流广告加载器
 */
public class SAGDTFeedAdLoaderWrapper extends AbstractFeedAdLoader implements NativeExpressAD.NativeExpressADListener {

    /**
     * Weak keys let a view be dropped once nothing else holds it; callbacks for views not in the
     * map are ignored.
     */
    private WeakHashMap<NativeExpressADView, SAGDTFeedAdWrapper> adsMap = new WeakHashMap<>();
    /**
     * Appended to on each load and never cleared here; doGetAds returns this same list, not a
     * copy.
     */
    private List<FeedAdItem> feedAds = new ArrayList<>();

    @Override
    public void doFatBidAd() {
        this.reportAdRequestStage();
        doFatLoadAd();
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        return feedAds;
    }

    @Override
    public void doFatLoadAd() {
        // Width stays -1 when no size is given, and a height of 0 keeps WRAP_CONTENT; a size of
        // 360 by 0 gives ADSize(360, WRAP_CONTENT).
        int width = -1;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (getAdSize() != null) {
            width = getAdSize().getWidth();
            if (getAdSize().getHeight() != 0) {
                height = getAdSize().getHeight();
            }
        }
        ADSize adSize = new ADSize(width, height);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this.getActivity(), adSize, this.getSlotId(), this);
        nativeExpressAD.loadAD(this.getLoadCount());
        this.startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> {
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            this.doHandleAdError(error, null);
        });
    }

    @Override
    public void onNoAD(AdError error) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            // Converts the SDK error code and message into an SAError, then applies the same
            // BidError reporting as the timer.
            SAError saError = new SAError(error.getErrorCode(), error.getErrorMsg());
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(saError);
            }
            this.doHandleAdError(saError, null);
        });
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        SAGDTFeedAdWrapper adWrapper = adsMap.get(adView);
        if (adWrapper != null) {
            adWrapper.onRenderFail(adView);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        SAGDTFeedAdWrapper adWrapper = adsMap.get(adView);
        if (adWrapper != null) {
            adWrapper.onRenderSuccess(adView);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        SAGDTFeedAdWrapper adWrapper = adsMap.get(adView);
        if (adWrapper != null) {
            adWrapper.onADExposure(adView);
        }
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        SAGDTFeedAdWrapper adWrapper = adsMap.get(adView);
        if (adWrapper != null) {
            adWrapper.onADClicked(adView);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        SAGDTFeedAdWrapper adWrapper = adsMap.get(adView);
        if (adWrapper != null) {
            adWrapper.onADClosed(adView);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            // Each wrapper copies the loader's activity and mute flag and is registered in both
            // the list and the map before success is reported.
            for (NativeExpressADView nativeExpressADView : adList) {
                SAGDTFeedAdWrapper adAdapter = new SAGDTFeedAdWrapper(nativeExpressADView);
                adAdapter.setActivity(this.getActivity());
                adAdapter.setMuted(this.isMuted());
                setupWrappedAd(adAdapter);
                feedAds.add(adAdapter);
                adsMap.put(nativeExpressADView, adAdapter);
            }
            // The bidding report covers the whole feedAds list, including any ads kept from
            // earlier loads.
            if (this.getStatus() == AdStatus.Bidded) {
                this.reportLoaderAdResponseSuccessStage(feedAds);
            }
            doHandleLoaderSuccess();
        });

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }
}
