package com.seldenix.union.ad.core;

import com.seldenix.union.ad.Internal.SAAdLogDataHelper;
import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.model.AdStatus;

import java.util.Map;

/**
 * One ad of a network. bid() and load() start the request (doBidAd, doLoadAd); the network's
 * answer ends it through doHandleAdSuccess or doHandleAdError, which hand the ad (or its bid
 * price) to the engine.
 */
public abstract class AdWrapper extends AdTask {

    public abstract void doBidAd();

    public abstract void doLoadAd();

    /**
     * The network's price of the loaded ad, or null when it gives none.
     */
    public abstract AdPrice doGetPrice();

    public void bid() {
        setStatus(AdStatus.Bidding);
        startStage();
        reportStage(SASDKManager.SASDKStage.BidRequest, null);
        doBidAd();
    }

    public void load() {
        setStatus(AdStatus.Loading);
        startStage();
        reportAdRequestStage();
        doLoadAd();
    }

    public boolean ready() {
        return getStatus() == AdStatus.Loaded;
    }

    public void destroy() {
    }

    /**
     * The feed ad's own request id under its loader's; null for other ads.
     */
    public String getSub_uuid() {
        return null;
    }

    public void doHandleAdSuccess() {
        doHandleAdSuccess(true);
    }

    /**
     * A bid hands on its price (reporting the bid stage when asked), a load hands on the ad.
     */
    public void doHandleAdSuccess(boolean reportBidStage) {
        cancelTimeoutTimer();
        if (getStatus() == AdStatus.Bidded) {
            AdPrice price = price();
            float value = price == null ? 0f : price.getPrice();
            if (reportBidStage) {
                reportBidResponseSuccessStage(value, price == null ? 0f : price.getEcpm());
            }
            if (getBidSuccessBlock() != null) {
                getBidSuccessBlock().accept(value);
            }
        } else if (getStatus() == AdStatus.Loaded) {
            reportAdResponseSuccessStage();
            if (getLoadSuccessBlock() != null) {
                getLoadSuccessBlock().accept(this);
            }
        }
    }

    private AdPrice price() {
        try {
            return doGetPrice();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- stage logs

    public void reportAdResponseSuccessStage() {
        reportStage(SASDKManager.SASDKStage.AdResponseHasAd, costExtra());
    }

    public void reportAdIsReadyStage(boolean ready) {
        reportStage(ready ? SASDKManager.SASDKStage.IsReadyMethodHasAd : SASDKManager.SASDKStage.IsReadyMethodNoAd, null);
    }

    public void reportAdShowStageFromCache(boolean fromCache) {
        Map<String, Object> extra = SAAdLogDataHelper.extraDataWithExposePrice(getItem());
        reportStage(fromCache ? SASDKManager.SASDKStage.ShowAdFromCache : SASDKManager.SASDKStage.ShowAd, extra);
        if (isBidding()) {
            reportStage(SASDKManager.SASDKStage.ShowBiddingAd, extra);
        }
    }

    public void reportAdDidShowStageFromCache(boolean fromCache) {
        Map<String, Object> extra = SAAdLogDataHelper.extraDataWithExposePrice(getItem());
        extra.put("fromcache", fromCache ? 1 : 0);
        reportStage(SASDKManager.SASDKStage.ShowAdSuccess, extra);
    }

    public void reportAdShowFailStage(SAError error) {
        reportStage(SASDKManager.SASDKStage.ShowAdFailure, errorExtra(error));
    }
}
