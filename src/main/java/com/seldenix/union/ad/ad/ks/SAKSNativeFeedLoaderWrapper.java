/*
 * Loads native feed ads from the Kuaishou (KsAdSDK) native ad API and wraps each returned ad as a
 * FeedAdItem for the shared feed loader base class. Bidding and plain loading issue the same
 * request; bidding only reports the request stage first. Failure and success callbacks run their
 * handling through opWithLock with the base class's test-and-set blocks, and they report response
 * stages only when the status shows a bid is in flight. The wrapped ads are kept in one list that
 * doGetAds hands back.
 */
package com.seldenix.union.ad.ad.ks;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.Nullable;

import com.seldenix.union.ad.ad.ks.adnative.SAKSNativeFeedAd;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class SAKSNativeFeedLoaderWrapper extends AbstractFeedAdLoader {
    private static final String TAG = "SAKSNativeFeedLoaderWrapper";
    /**
     * Holds the wrappers from the most recent successful load; it is cleared at the start of each
     * success callback and filled inside the lock.
     */
    private List<FeedAdItem> saAbstractFatAdWrapperList = new ArrayList<>();
    /**
     * Each request asks the SDK for exactly one native ad.
     */
    private static final int AD_COUNT = 1;

    @Override
    public void doFatBidAd() {
        // Report the request stage before loading, so the bidding flow records the attempt even
        // when the load then fails.
        reportAdRequestStage();
        doFatLoadAd();
    }

    @Override
    public void doFatLoadAd() {
        // The slot id string must parse as a long; it becomes the KsScene position id.
        KsScene scene = new KsScene.Builder(Long.parseLong(getSlotId())) // 填写广告位Id
                .adNum(AD_COUNT)
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

                                                  @SuppressLint("LongLogTag")
                                                  @Override
                                                  public void onError(int code, String msg) {
                                                      Log.d(TAG, "onError :" + msg + " code :" + code);
                                                      opWithLock(defaultFailureTestAndSetBlock(), () -> {
                                                          SAError error = new SAError(code, msg);
                                                          // A failure response is reported only while the
                                                          // status is BidError; plain loads skip the report
                                                          // and go straight to the error handling.
                                                          if (getStatus() == AdStatus.BidError) {
                                                              reportAdResponseFailureStage(error);
                                                          }
                                                          doHandleAdError(error, null);
                                                      });
                                                  }

                                                  @SuppressLint("LongLogTag")
                                                  @Override
                                                  public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                                                      Log.d(TAG, "success :" + list);
                                                      // Clearing happens before and outside the lock, so
                                                      // earlier results are dropped even if the success
                                                      // block itself does not run.
                                                      saAbstractFatAdWrapperList.clear();
                                                      opWithLock(defaultSuccessTestAndSetBlock(), () -> {
                                                          // A null list is treated as empty, so the loader
                                                          // still reaches doHandleLoaderSuccess, but with zero
                                                          // items.
                                                          for (KsNativeAd ksNativeAd : list != null ? list : new ArrayList<KsNativeAd>()) {
                                                              NativeAdWrapper wrapper = new SAKSNativeFeedAd(ksNativeAd);
                                                              wrapper.setActivity(getActivity());
                                                              wrapper.setMuted(isMuted());
                                                              // Each wrapper gets the loader's activity and mute
                                                              // setting and then the base-class setup before it
                                                              // becomes visible through doGetAds.
                                                              setupWrappedAd(wrapper);
                                                              saAbstractFatAdWrapperList.add(wrapper);
                                                          }
                                                          // A success response with the wrapped list is
                                                          // reported only while the status is Bidded, that is,
                                                          // when the load was started as a bid.
                                                          if (getStatus() == AdStatus.Bidded) {
                                                              reportLoaderAdResponseSuccessStage(saAbstractFatAdWrapperList);
                                                          }
                                                          doHandleLoaderSuccess();
                                                      });

                                                  }
                                              }
        );

    }

    @Override
    public List<FeedAdItem> doGetAds() {
        // Returns the live list rather than a copy, so callers see it emptied and refilled by the
        // next successful load.
        return saAbstractFatAdWrapperList;
    }
}
