/*
 * Loads a batch of Sigmob native ads and wraps each one as an SASigmobNativeFeedAd. doFatBidAd
 * reports the request stage and then runs doFatLoadAd. doFatLoadAd creates the WindNativeUnifiedAd
 * on its first call, reuses it after that, installs a new load listener each time and starts the
 * load. On success the wrapped list is rebuilt inside the lock and exposed through doGetAds. On
 * error the same lock-and-report path as the splash wrapper is used.
 */
package com.seldenix.union.ad.ad.sigmob.adnative;

import android.util.Log;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.model.AdStatus;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.ArrayList;
import java.util.List;

public class SASigmobNativeAdLoader extends AbstractFeedAdLoader {
    private WindNativeUnifiedAd windNativeUnifiedAd;
    /**
     * Stays null until the first successful load. Later successes refill this same list instance.
     */
    private List<FeedAdItem> saSigmobNativeFeedAdList;

    @Override
    public void doFatBidAd() {
        this.reportAdRequestStage();
        this.doFatLoadAd();
    }

    @Override
    public void doFatLoadAd() {
        if (windNativeUnifiedAd == null) {
            WindNativeAdRequest windNativeAdRequest = new WindNativeAdRequest(getSlotId(), null,1, null);
            windNativeUnifiedAd = new WindNativeUnifiedAd(windNativeAdRequest);
        }
        // A new listener replaces the previous one on every call, so only the latest load's
        // callbacks are handled here.
        windNativeUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {

            @Override
            public void onAdError(WindAdError windAdError, String placementId) {
                Log.d("SASigmobNativeAdLoader", "error code :" + windAdError.getErrorCode() + " error message:" + windAdError.getMessage()+placementId);
                // A failure is reported as a response failure only when the status is BidError. It
                // then goes to the common error handling.
                opWithLock(defaultFailureTestAndSetBlock(), ()->{
                    SAError error = new SAError(windAdError.getErrorCode(), windAdError.getMessage());
                    if (getStatus()==AdStatus.BidError) {
                        reportAdResponseFailureStage(error);
                    }
                    doHandleAdError(error,null);
                });
            }

            @Override
            public void onAdLoad(List<WindNativeAdData> list, String placementId) {
                Log.d("SASigmobNativeAdLoader", "success :" + list.toString()+placementId);
                opWithLock(defaultSuccessTestAndSetBlock(), ()->{
                    if (saSigmobNativeFeedAdList == null) {
                        saSigmobNativeFeedAdList = new ArrayList<>();
                    }
                    // Clearing drops ads from an earlier load on this loader. Callers holding the
                    // list from doGetAds see the new contents, because it is the same object.
                    saSigmobNativeFeedAdList.clear();
                    for (WindNativeAdData adData:list){
                        SASigmobNativeFeedAd feedAd = new SASigmobNativeFeedAd(adData);
                        // Every ad in the batch gets the same ecpm string, taken from the unified
                        // ad rather than from each ad.
                        feedAd.setEcpm(windNativeUnifiedAd.getEcpm());
                        feedAd.setActivity(getActivity());
                        feedAd.setMuted(isMuted());
                        setupWrappedAd(feedAd);
                        saSigmobNativeFeedAdList.add(feedAd);
                    }
                    // The whole list is reported as a successful response only on the bidding
                    // path, when the status is Bidded.
                    if (getStatus()==AdStatus.Bidded) {
                        reportLoaderAdResponseSuccessStage(saSigmobNativeFeedAdList);
                    }
                    doHandleLoaderSuccess();
                });
            }
        });
        this.windNativeUnifiedAd.loadAd();
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        return this.saSigmobNativeFeedAdList;
    }
}
