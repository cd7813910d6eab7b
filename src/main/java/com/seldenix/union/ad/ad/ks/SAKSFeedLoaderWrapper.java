/*
 * Loads KS feed ads for one request and wraps each result as a feed ad item. doFatLoadAd builds a
 * scene from the slot id, the load count and the optional size, then posts the SDK load to the
 * main handler and starts a timeout timer. The SDK answers through onFeedAdLoad or onError.
 * Success, failure and timeout each run under opWithLock with their own test-and-set block.
 * Wrapped ads collect in the ads list, which doGetAds returns.
 */
package com.seldenix.union.ad.ad.ks;

import androidx.annotation.Nullable;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdWrapper;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class SAKSFeedLoaderWrapper extends AbstractFeedAdLoader implements KsLoadManager.FeedAdListener {
    /**
     * This list is filled only in onFeedAdLoad and is handed out as-is by doGetAds.
     */
    private List<FeedAdItem> ads = new ArrayList<>();

    /**
     * Both the SDK error callback and an unparsable slot id end here. The failure stage is
     * reported only when the status already reads BidError, and the error is handled either way.
     */
    private void handleKSFailure(SAError error) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }

            doHandleAdError(error, null);
        });
    }

    @Override
    public void doFatBidAd() {
        reportAdRequestStage();
        doFatLoadAd();
    }

    @Override
    public void doFatLoadAd(){
        long slotId;
        try {
            // A slot id that is null or not a number throws here. The request then fails at once
            // with INVALID_SLOT_ID_ERROR, and neither the SDK request nor the timer is started.
            slotId = Long.parseLong(getSlotId());
        }catch (Exception e){
            handleKSFailure(SAError.INVALID_SLOT_ID_ERROR);
            return;
        }

        KsScene.Builder builder = new KsScene.Builder(slotId).adNum(getLoadCount());
        // Width and height are set only when a size was supplied. Without one, the scene carries
        // only the slot id and the ad count.
        if (getAdSize() != null){
            builder.width(getAdSize().getWidth());
            builder.height(getAdSize().getHeight());
        }
        KsScene scene = builder.build();

        // The SDK load is posted to the main thread, and the timer below is started without
        // waiting for that post to run.
        YTMainHandlerUtils.safePostAtMainHandler(() -> KsAdSDK.getLoadManager().loadFeedAd(scene, SAKSFeedLoaderWrapper.this));

        startTimeoutTimer(isBidding()? getBidTimeout(): getLoadTimeout(),
                defaultTimerTestAndSetBlock(),
                error -> {
                    if (getStatus() == AdStatus.BidError)
                        reportAdResponseFailureStage(error);
                    doHandleAdError(error, null);
                });
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        return ads;
    }

    @Override
    public void onError(int code, String msg) {
        SAError error = new SAError(code, msg);
        handleKSFailure(error);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            // A null list is treated as empty. The loader then still goes through the success
            // path, carrying no ads.
            for (KsFeedAd ad : list != null ? list : new ArrayList<KsFeedAd>()) {
                AbstractFeedAdWrapper wrapper = new SAKSFeedAdWrapper(ad);
                wrapper.setActivity(getActivity());
                wrapper.setMuted(isMuted());
                setupWrappedAd(wrapper);
                ads.add(wrapper);
            }
            // The success stage is reported with the whole list only when the status reads Bidded.
            if (getStatus() == AdStatus.Bidded) {
                reportLoaderAdResponseSuccessStage(ads);
            }
            doHandleLoaderSuccess();
        });
    }

}
