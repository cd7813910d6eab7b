/*
 * Requests CSJ express feed ads and wraps each one in an SACSJFeedAdWrapper. The loader itself is
 * the SDK listener. doFatLoadAd builds the AdSlot from the slot id, load count and size, then
 * starts a timeout timer. The timer and onError report failure through doHandleAdError, while
 * onNativeExpressAdLoad wraps each ad and calls doHandleLoaderSuccess. Each of these paths is
 * gated by its own test-and-set block under the loader's lock.
 */
package com.seldenix.union.ad.ad.csj;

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
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class SACSJFeedLoaderWrapper extends AbstractFeedAdLoader implements TTAdNative.NativeExpressAdListener {
    /**
     * Appended to on each successful load; no method here clears it.
     */
    private List<FeedAdItem> ads = new ArrayList<>();

    @Override
    public void doFatBidAd() {
        reportAdRequestStage();
        doFatLoadAd();
    }

    @Override
    public void doFatLoadAd() {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        // By default the width is the screen width divided by display density, so 1080 at density
        // 3.0 gives 360, and the height is 0.
        int widthPx = (int) (ScreenSizeUtils.getScreenWidth(YTApplicationUtils.getInstance().getContext())
                / YTApplicationUtils.getInstance().getContext().getResources().getDisplayMetrics().density);
        int heightPx = 0;
        // An explicit ad size replaces both the width and the height.
        if (getAdSize() != null) {
            widthPx = getAdSize().getWidth();
            heightPx = getAdSize().getHeight();
        }
        ttAdNative.loadNativeExpressAd(new AdSlot.Builder()
                .setCodeId(getSlotId())
                .setSupportDeepLink(true)
                .setAdCount(getLoadCount())
                .setExpressViewAcceptedSize(widthPx, heightPx)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build(), this);
        // Uses the bid timeout while bidding and the load timeout otherwise. The failure stage is
        // reported only when the status is BidError.
        startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), this.defaultTimerTestAndSetBlock(), (error) -> {
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            SACSJFeedLoaderWrapper.this.doHandleAdError(error, null);
        });
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        return ads;
    }

    @Override
    public void onError(int code, String message) {
        opWithLock(this.defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(code, message);
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            SACSJFeedLoaderWrapper.this.doHandleAdError(error, null);
        });
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        opWithLock(this.defaultSuccessTestAndSetBlock(), () -> {
            // An empty list adds no wrappers but is still handled as a success.
            for (TTNativeExpressAd ad : list) {
                SACSJFeedAdWrapper wrapper = new SACSJFeedAdWrapper(ad);
                wrapper.setActivity(getActivity());
                wrapper.setMuted(isMuted());
                setupWrappedAd(wrapper);
                ads.add(wrapper);
            }
            // The success stage is reported only when the status is Bidded. doHandleLoaderSuccess
            // is called in either case.
            if (getStatus() == AdStatus.Bidded) {
                reportLoaderAdResponseSuccessStage(ads);
            }
            SACSJFeedLoaderWrapper.this.doHandleLoaderSuccess();
        });
    }
}
