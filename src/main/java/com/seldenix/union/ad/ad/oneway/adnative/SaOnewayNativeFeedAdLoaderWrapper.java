/*
 * Loads Oneway feed ads for a slot and wraps each returned item as an SAOnewayNativeFeedAd.
 * Bidding and plain loading share one path: doFatBidAd only reports the request stage before
 * calling doFatLoadAd. Results land in a list that doGetAds returns directly. The success and
 * error callbacks run their bookkeeping inside opWithLock with the default success or failure
 * test-and-set block.
 */
package com.seldenix.union.ad.ad.oneway.adnative;

import android.annotation.SuppressLint;
import android.util.Log;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdStatus;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.Ad.OWFeedAd;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public class SaOnewayNativeFeedAdLoaderWrapper extends AbstractFeedAdLoader {

    private static final int AD_COUNT = 1;

    /**
     * Created on the first load and reused for later loads of this loader.
     */
    private OWFeedAd owFeedAd;

    /**
     * Cleared at the start of each successful load and then refilled; doGetAds hands out this same
     * list instance.
     */
    private List<FeedAdItem> saAbstractFatAdWrapperList = new ArrayList<>();

    @Override
    public void doFatBidAd() {
        reportAdRequestStage();
        doFatLoadAd();
    }

    @Override
    public void doFatLoadAd() {
        if(owFeedAd == null) owFeedAd = new OWFeedAd(getActivity(), getSlotId());

        owFeedAd.load(new OWFeedAdListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onAdLoad(java.util.List<IFeedAd> list) {
                Log.d("SaOnewayNativeFeedAdLoaderWrapper", "success :" + list.toString());
                saAbstractFatAdWrapperList.clear();
                opWithLock(defaultSuccessTestAndSetBlock(), () -> {
                    for (IFeedAd iFeedAd : list) {
                        NativeAdWrapper nativeAd = new SAOnewayNativeFeedAd(iFeedAd);

                        // Each wrapper inherits the loader's activity and mute flag and gets the
                        // shared setup before it is stored.
                        nativeAd.setActivity(getActivity());
                        nativeAd.setMuted(isMuted());
                        setupWrappedAd(nativeAd);

                        saAbstractFatAdWrapperList.add(nativeAd);
                    }

                    // The response stage is reported only for a bid request, detected by the
                    // Bidded status; plain loads go straight to the success handler.
                    if (getStatus() == AdStatus.Bidded) {
                        reportLoaderAdResponseSuccessStage(saAbstractFatAdWrapperList);
                    }

                    doHandleLoaderSuccess();
                });
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onError(OnewaySdkError onewaySdkError, String message) {
                Log.d("SaOnewayNativeFeedAdLoaderWrapper", " error message:" + message);
                opWithLock(defaultFailureTestAndSetBlock(), () -> {
                    // Failures always use code 1 with the SDK message; the SDK error value itself
                    // is not carried into the SAError.
                    SAError error = new SAError(1, message);
                    if (getStatus() == AdStatus.BidError) reportAdResponseFailureStage(error);
                    doHandleAdError(error,null);
                });
            }
        });
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        return saAbstractFatAdWrapperList;
    }
}
