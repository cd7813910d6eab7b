/*
 * Requests express feed ads from Baidu's BaiduNativeManager and turns each returned
 * ExpressResponse into a feed wrapper kept in ads. doFatLoadAd sends the request and arms a
 * timeout. onNativeLoad, onNativeFail, onNoAd and the timer then finish the load, with the
 * callbacks running through opWithLock using success or failure test-and-set blocks.
 * Response-stage reports are sent only in the Bidded or BidError status.
 */
package com.seldenix.union.ad.ad.baidu;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.feed.AbstractFeedAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.ArrayList;
import java.util.List;

public class SABaiduFeedAdLoaderWrapper extends AbstractFeedAdLoader implements BaiduNativeManager.ExpressAdListener {

    /**
     * Filled by onNativeLoad and returned as is by doGetAds.
     */
    private List<FeedAdItem> ads = new ArrayList<>();

    private BaiduNativeManager manager;

    @Override
    public void doFatBidAd() {
        reportAdRequestStage();
        doFatLoadAd();
    }

    @Override
    public void doFatLoadAd() {
        manager = new BaiduNativeManager(getActivity(), getSlotId());
        RequestParameters.Builder builder = new RequestParameters.Builder();
        if (null != getAdSize()) {
            // Only positive sizes are passed on: for a 0×300 size only the height 300 is set and
            // the width is left unset.
            if (getAdSize().getWidth() > 0) builder.setWidth(getAdSize().getWidth());
            if (getAdSize().getHeight() > 0) builder.setHeight(getAdSize().getHeight());
        }
        RequestParameters parameters = builder.build();
        manager.loadExpressAd(parameters, this);

        // Bidding and plain loads differ only in the timeout used.
        startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), defaultTimerTestAndSetBlock(), error -> {
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        return ads;
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // ExpressAdListener
    //
    @Override
    public void onLpClosed() {
    }

    @Override
    public void onNativeFail(int reason, String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            final SAError nError = new SAError(reason, message);
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(nError);
            }
            doHandleAdError(nError, null);
        });
    }

    @Override
    public void onNativeLoad(List<ExpressResponse> list) {
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            final List<ExpressResponse> targetResponses;
            // Keeps at most getLoadCount() responses. With 5 returned and a count of 3, subList(0,
            // 3) keeps the first three; with 2 returned, both are kept.
            if (list.size() >= getLoadCount()) {
                targetResponses = list.subList(0, getLoadCount());
            } else {
                targetResponses = list;
            }
            for (ExpressResponse response : targetResponses) {
                AbstractFeedAdWrapper wrapper = new SABaiduFeedAdWrapper(response);
                // Each wrapper takes the loader's activity and mute setting before setupWrappedAd.
                wrapper.setActivity(getActivity());
                wrapper.setMuted(isMuted());
                setupWrappedAd(wrapper);
                ads.add(wrapper);
            }
            if (getStatus() == AdStatus.Bidded) {
                reportLoaderAdResponseSuccessStage(ads);
            }
            doHandleLoaderSuccess();
        });
    }

    @Override
    public void onNoAd(int reason, String message) {
        // No-ad is handled the same way as onNativeFail and keeps the SDK's code and message.
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            final SAError nError = new SAError(reason, message);
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(nError);
            }
            doHandleAdError(nError, null);
        });
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onVideoDownloadSuccess() {
    }
}
