/*
 * Loads a native feed ad through the BeiZi SDK and exposes it as a list of feed items for the
 * fat-load path. doFatLoadAd builds the SDK NativeAd on the main thread and, in the same call,
 * starts a load timer. The timer, onAdFailed and onAdLoaded each run their outcome through a
 * test-and-set block before acting. onAdLoaded wraps the returned view in an SABeiziFeedAdWrapper
 * and stores it in feedAd and feedAds, and later click, show and close callbacks from the SDK are
 * forwarded to that wrapper.
 */
package com.seldenix.union.ad.ad.beizi;

import android.view.View;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.util.ScreenSizeUtils;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.model.AdStatus;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class SABeiziFeedAdLoaderWrapper extends AbstractFeedAdLoader implements NativeAdListener {
    /**
     * Created inside the main-thread task of doFatLoadAd, then destroyed on timeout or failure, or
     * handed to the feed wrapper on success.
     */
    private NativeAd nativeAd;
    /**
     * Stays null until onAdLoaded, so click, show and close callbacks that arrive earlier are
     * dropped by the null checks below.
     */
    private SABeiziFeedAdWrapper feedAd;
    /**
     * doGetAds returns this list itself, so callers see items added by onAdLoaded.
     */
    private final List<FeedAdItem> feedAds = new ArrayList<>();

    @Override
    public void doFatLoadAd() {
        YTMainHandlerUtils.safePostAtMainHandler(() -> {
            // Width defaults to the screen width and height to 0; a set ad size replaces both,
            // e.g. no size on a 1080-pixel-wide screen gives loadAd(1080, 0).
            int feedWidth = ScreenSizeUtils.getScreenWidth(YTApplicationUtils.getInstance().getContext());
            int feedHeight = 0;
            if (getAdSize() != null) {
                feedWidth = getAdSize().getWidth();
                feedHeight = getAdSize().getHeight();
            }

            nativeAd = new NativeAd(getActivity(), getSlotId(), this, getLoadTimeout(), 1);
            nativeAd.loadAd(feedWidth, feedHeight);
        });

        // The timer starts while the SDK object may still be waiting on the main thread; if it
        // fires first, the SDK ad is destroyed and the timeout error is reported.
        startTimeoutTimer(getLoadTimeout(), defaultTimerTestAndSetBlock(), adError -> {
            destroyAd();
            doHandleAdError(adError, null);
        });
    }

    private void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        return feedAds;
    }

    @Override
    public void onAdClick() {
        if (feedAd != null) {
            feedAd.onAdClick();
        }
    }

    @Override
    public void onAdClosed() {
        if (feedAd != null) {
            feedAd.onAdClosed();
        }
    }

    @Override
    public void onAdFailed(final int errorCode) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(errorCode, "load fail");
            // A failure while the status is BidError also gets a failure-stage report, before the
            // error is handled and the SDK ad destroyed.
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }

            doHandleAdError(error, null);

            destroyAd();
        });
    }

    @Override
    public void onAdLoaded(View view) {
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            // The wrapper shares the loader's NativeAd instance and keeps the view the SDK
            // returned.
            feedAd = new SABeiziFeedAdWrapper(nativeAd, view);
            feedAd.setActivity(getActivity());
            feedAd.setMuted(isMuted());
            setupWrappedAd(feedAd);
            feedAds.add(feedAd);

            // When the status is Bidded, the success-stage report carries the whole item list
            // before general success handling runs.
            if (getStatus() == AdStatus.Bidded) {
                reportLoaderAdResponseSuccessStage(feedAds);
            }

            doHandleLoaderSuccess();
        });
    }

    @Override
    public void onAdClosed(View view) {

    }

    @Override
    public void onAdShown() {
        if (feedAd != null) {
            feedAd.onAdShown();
        }
    }

    @Override
    public void doFatBidAd() {

    }
}
