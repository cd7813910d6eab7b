/*
 * Loads feed ads from the ad SDK for one slot and wraps each result in SAGroFeedAdWrapper.
 * doFatLoadAd builds the ad slot and starts a timeout timer, and the SDK then calls onFeedAdLoad
 * or onError. The timer, onError and onFeedAdLoad each run their work through a test-and-set block
 * from the base class. Bidding only adds a request-stage report before the same load.
 */
package com.seldenix.union.ad.ad.gro;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.util.ScreenSizeUtils;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.model.AdStatus;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

public class SAGroFeedLoaderWrapper extends AbstractFeedAdLoader implements TTAdNative.FeedAdListener {

    /**
     * Wrappers from every onFeedAdLoad call are appended here and returned by doGetAds; this class
     * never clears the list.
     */
    private List<FeedAdItem> ads = new ArrayList<>();

    @Override
    public void doFatBidAd() {
        reportAdRequestStage();
        doFatLoadAd();
    }

    @Override
    public void doFatLoadAd() {

        // The default width is the screen width in dp: 1080 px at density 3.0 gives 360.
        int width = (int) (ScreenSizeUtils.getScreenWidth(YTApplicationUtils.getInstance().getContext())
                / YTApplicationUtils.getInstance().getContext().getResources().getDisplayMetrics().density);
        // Height stays 0 unless an ad size is set, and a set size replaces both width and height.
        int height = 0;
        if (getAdSize() != null) {
            width = getAdSize().getWidth();
            height = getAdSize().getHeight();
        }

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(getSlotId())
                .setSupportDeepLink(true)
                .setAdCount(getLoadCount())
                .setExpressViewAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        adNative.loadFeedAd(slot,this);
        // Uses the bid timeout when bidding and the load timeout otherwise. On expiry, a BidError
        // status also reports the response failure before the shared error handling.
        startTimeoutTimer((isBidding() ? getBidTimeout() : getLoadTimeout()), this.defaultTimerTestAndSetBlock(), (e) -> {
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(e);
            }
            doHandleAdError(e,null);
        });
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        return ads;
    }

    @Override
    public void onError(int code, String message) {
        this.opWithLock(this.defaultFailureTestAndSetBlock(),()->{
            SAError e = new SAError(code, message);
            if (SAGroFeedLoaderWrapper.this.getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(e);
            }
            doHandleAdError(e,null);
        });
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        this.opWithLock(this.defaultSuccessTestAndSetBlock(),()->{
            // Each wrapper gets the loader's activity and muted flag before setupWrappedAd; an
            // empty list adds nothing but still reaches the success path.
            for (TTFeedAd ttFeedAd : list) {
                SAGroFeedAdWrapper adWrapper = new SAGroFeedAdWrapper(ttFeedAd);
                adWrapper.setActivity(getActivity());
                adWrapper.setMuted(isMuted());
                setupWrappedAd(adWrapper);
                ads.add(adWrapper);
            }

            // The success stage is reported only when the status reads Bidded.
            if (SAGroFeedLoaderWrapper.this.getStatus() == AdStatus.Bidded) {
                reportLoaderAdResponseSuccessStage(ads);
            }
            doHandleLoaderSuccess();
        });
    }

}
