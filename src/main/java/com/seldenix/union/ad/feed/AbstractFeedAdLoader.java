/*
 * Loads a list of feed ads from one network slot in one request, as a bid or a plain load. fatBid
 * and fatLoad set the status, start the stage timer and log the request before the subclass asks
 * the network. doHandleLoaderSuccess then hands the answer on according to that status.
 */
package com.seldenix.union.ad.feed;

import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.core.AdTask;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.model.AdStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a list of feed ads from one network slot. A fat bid hands on the ads with their prices,
 * a fat load the ads themselves.
 */
public abstract class AbstractFeedAdLoader extends AdTask {

    public abstract void doFatBidAd();

    public abstract void doFatLoadAd();

    public abstract List<FeedAdItem> doGetAds();

    public void fatBid() {
        setStatus(AdStatus.Bidding);
        startStage();
        reportStage(SASDKManager.SASDKStage.BidRequest, null);
        doFatBidAd();
    }

    public void fatLoad() {
        setStatus(AdStatus.Loading);
        startStage();
        reportAdRequestStage();
        doFatLoadAd();
    }

    /**
     * A feed ad of this loader's answer takes the loader's item and request.
     */
    public void setupWrappedAd(AdWrapper ad) {
        setupChild(ad);
        // Only a fresh ad is marked Loaded, which makes its ready() true; an ad the network
        // already moved on keeps its status.
        if (ad.getStatus() == AdStatus.None) {
            ad.setStatus(AdStatus.Loaded);
        }
    }

    public void doHandleLoaderSuccess() {
        cancelTimeoutTimer();
        List<FeedAdItem> ads = doGetAds();
        // Nothing is handed on unless the status was first moved to Bidded or Loaded, as by the
        // success test-and-set under opWithLock; a request still running only has its timer
        // cancelled.
        if (getStatus() == AdStatus.Bidded) {
            List<Object> objects = new ArrayList<>();
            List<Float> prices = new ArrayList<>();
            for (FeedAdItem ad : ads) {
                AdPrice price = priceOf(ad);
                objects.add(ad);
                // The two lists line up by index; an ad whose price is null or throws stays listed
                // at 0, so two ads could give prices [1.5, 0.0].
                prices.add(price == null ? 0f : price.getPrice());
            }
            if (getFatBidSuccessBlock() != null) {
                getFatBidSuccessBlock().accept(objects, prices);
            }
        } else if (getStatus() == AdStatus.Loaded && getFatLoadSuccessBlock() != null) {
            getFatLoadSuccessBlock().accept(ads);
        }
    }

    private static AdPrice priceOf(FeedAdItem ad) {
        try {
            return ad.doGetPrice();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void reportLoaderAdResponseSuccessStage(List<FeedAdItem> ads) {
        Map<String, Object> extra = costExtra();
        extra.put("adcount", ads.size());
        reportStage(SASDKManager.SASDKStage.AdResponseHasAd, extra);
    }
}
