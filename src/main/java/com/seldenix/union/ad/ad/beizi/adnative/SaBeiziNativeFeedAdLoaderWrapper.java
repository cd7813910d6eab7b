/*
 * Loads a single Beizi native unified ad and exposes it as a list of feed items. doFatBidAd
 * reports the request stage and then goes through doFatLoadAd. That method creates the SDK ad
 * object once and calls loadAd only while nothing is loaded. On success the SDK listener wraps the
 * response in an SABeiziNativeFeedAd under the success lock, keeps it as the current ad and calls
 * doHandleLoaderSuccess. Failures go through the failure lock to doHandleAdError, and later show
 * and click callbacks are routed to the current ad.
 */
package com.seldenix.union.ad.ad.beizi.adnative;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.model.AdStatus;
import com.beizi.fusion.NativeUnifiedAd;
import com.beizi.fusion.NativeUnifiedAdListener;
import com.beizi.fusion.NativeUnifiedAdResponse;

import java.util.ArrayList;
import java.util.List;

public class SaBeiziNativeFeedAdLoaderWrapper extends AbstractFeedAdLoader {

    private static final int AD_COUNT = 1;
    private NativeUnifiedAd nativeUnifiedAd;
    /**
     * Holds the ad from the most recent onAdLoaded. It is cleared at the start of every such
     * callback, before the lock test runs.
     */
    private List<FeedAdItem> saAbstractFatAdWrapperList = new ArrayList<>();
    /**
     * Read by the listener's onAdShown and onAdClick to forward events. It stays null until the
     * first load succeeds, so events that arrive earlier are dropped.
     */
    private SABeiziNativeFeedAd beiziNativeFeedAd;


    @Override
    public void doFatBidAd() {
        reportAdRequestStage();
        doFatLoadAd();
    }

    @Override
    public void doFatLoadAd() {
        // The SDK object and its listener are built lazily once; every later call reuses them.
        if (nativeUnifiedAd == null) {
            nativeUnifiedAd = new NativeUnifiedAd(
                    getActivity(),
                    "YOUR_BEIZI_SLOT_ID",
                    new NativeUnifiedAdListener() {
                        @Override
                        public void onAdLoaded(NativeUnifiedAdResponse nativeUnifiedAdResponse) {
                            saAbstractFatAdWrapperList.clear();
                            opWithLock(defaultSuccessTestAndSetBlock(), () -> {

                                // This local shadows the field, so the field is assigned through
                                // the outer this on the next line.
                                SABeiziNativeFeedAd beiziNativeFeedAd = new SABeiziNativeFeedAd(nativeUnifiedAdResponse);
                                SaBeiziNativeFeedAdLoaderWrapper.this.beiziNativeFeedAd = beiziNativeFeedAd;
                                beiziNativeFeedAd.setActivity(getActivity());
                                beiziNativeFeedAd.setMuted(isMuted());
                                setupWrappedAd(beiziNativeFeedAd);
                                saAbstractFatAdWrapperList.add(beiziNativeFeedAd);

                                // The success stage is reported only when the loader's status is
                                // Bidded. doHandleLoaderSuccess runs in either case.
                                if (getStatus() == AdStatus.Bidded) {
                                    reportLoaderAdResponseSuccessStage(saAbstractFatAdWrapperList);
                                }
                                SaBeiziNativeFeedAdLoaderWrapper.this.doHandleLoaderSuccess();
                            });
                        }

                        @Override
                        public void onAdFailed(int errorCode) {
                            opWithLock(defaultFailureTestAndSetBlock(), () -> {
                                // Keeps the SDK error code and attaches a fixed message to it.
                                SAError error = new SAError(errorCode, "倍孜广告加载失败");
                                if (getStatus() == AdStatus.BidError) {
                                    reportAdResponseFailureStage(error);
                                }
                                SaBeiziNativeFeedAdLoaderWrapper.this.doHandleAdError(error, null);

                            });
                        }

                        @Override
                        public void onAdShown() {
                            if (beiziNativeFeedAd != null) {
                                beiziNativeFeedAd.onAdShown();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (beiziNativeFeedAd != null) {
                                beiziNativeFeedAd.onAdClick();
                            }
                        }
                    }, getLoadTimeout(), 3
            );
        }

        // Once the ad reports it is loaded, later calls return without issuing a new request.
        if (!nativeUnifiedAd.isLoaded()) {
            nativeUnifiedAd.loadAd();
        }
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        // Returns the live list, so a later onAdLoaded changes what earlier callers see.
        return saAbstractFatAdWrapperList;
    }
}
