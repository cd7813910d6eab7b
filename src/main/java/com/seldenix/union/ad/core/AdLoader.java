package com.seldenix.union.ad.core;

import com.seldenix.union.ad.Internal.SAAdLimitManager;
import com.seldenix.union.ad.Internal.SAAdLogDataHelper;
import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.common.SACachePool;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.model.AdLoadRequest;
import com.seldenix.union.ad.model.AdStrategy;
import com.seldenix.union.ad.model.AdType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where the public ad classes get their ads. A load finds the slot's strategy, checks its type and
 * frequency limit, takes a cached ad if one is ready and otherwise runs the strategy. The errors
 * of the sources that failed come first, then the result; both on a background thread.
 */
public class AdLoader {

    /**
     * The result of a load: whether it came from the cache, the ad(s), or the error.
     */
    public interface Callback<C, A> {
        void accept(C fromCache, A ads, SAError error);
    }

    public static void load(String slotId, String uuid, AdType adType, SAJavaConsumer<Map<String, Object>> params,
                            SAJavaConsumer<List<AdError>> errors, Callback<Boolean, AdWrapper> callback) {
        Map<String, Object> options = options(uuid, params);
        AdStrategy strategy = strategy(slotId, uuid, adType, errors, error -> callback.accept(false, null, error));
        if (strategy == null) {
            return;
        }
        AdWrapper cached = takeCached(slotId);
        if (cached != null) {
            errors.accept(new ArrayList<>());
            callback.accept(true, cached, null);
            return;
        }
        AdLoadRequest request = new AdLoadRequest();
        request.setExtraParams(options);
        request.setOnSuccessAd(ad -> {
            errors.accept(request.getErrors());
            callback.accept(false, ad, null);
        });
        request.setOnFailure(error -> {
            errors.accept(request.getErrors());
            callback.accept(false, null, error);
        });
        strategy.load(request);
    }

    /**
     * Up to count feed ads: cached ones first, then a load for the rest. When the load fails the
     * cached ones still make a result.
     */
    public static void loadAds(String slotId, int count, String uuid, AdType adType, SAJavaConsumer<Map<String, Object>> params,
                               SAJavaConsumer<List<AdError>> errors, Callback<List<Boolean>, List<FeedAdItem>> callback) {
        Map<String, Object> options = options(uuid, params);
        AdStrategy strategy = strategy(slotId, uuid, adType, errors, error -> callback.accept(new ArrayList<>(), new ArrayList<>(), error));
        if (strategy == null) {
            return;
        }
        List<FeedAdItem> ads = new ArrayList<>();
        List<Boolean> fromCache = new ArrayList<>();
        AdWrapper cached;
        while (ads.size() < count && (cached = takeCached(slotId)) != null) {
            ads.add((FeedAdItem) cached);
            fromCache.add(true);
        }
        if (ads.size() >= count) {
            errors.accept(new ArrayList<>());
            callback.accept(fromCache, ads, null);
            return;
        }
        options.put("sa_ad_load_count", count - ads.size());
        AdLoadRequest request = new AdLoadRequest();
        request.setExtraParams(options);
        request.setOnSuccess(loaded -> {
            for (FeedAdItem ad : loaded) {
                ads.add(ad);
                fromCache.add(false);
            }
            errors.accept(request.getErrors());
            callback.accept(fromCache, ads, null);
        });
        request.setOnFailure(error -> {
            errors.accept(request.getErrors());
            callback.accept(fromCache, ads, ads.isEmpty() ? error : null);
        });
        strategy.load(request);
    }

    private static Map<String, Object> options(String uuid, SAJavaConsumer<Map<String, Object>> params) {
        Map<String, Object> options = new HashMap<>();
        options.put("uuid", uuid);
        params.accept(options);
        return options;
    }

    private static AdStrategy strategy(String slotId, String uuid, AdType adType, SAJavaConsumer<List<AdError>> errors,
                                       SAJavaConsumer<SAError> failure) {
        SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.FlowRequest, uuid, null,
                SAAdLogDataHelper.extraDataWithSlotInfo(slotId, adType));
        AdStrategy strategy = SASDKManager.getInstance().strategy(slotId);
        SAError error = null;
        if (strategy == null) {
            error = SAError.INVALID_SLOT_ID_ERROR;
        } else if (strategy.getAdType() != adType) {
            error = SAError.SLOT_TYPE_ERROR;
        } else if (!SAAdLimitManager.getInstance().strategyLimitCheck(strategy)) {
            error = SAError.FREQUENCY_LIMIT_ERROR;
        }
        if (error != null) {
            errors.accept(new ArrayList<>());
            failure.accept(error);
            return null;
        }
        return strategy;
    }

    /**
     * The oldest cached ad of the slot that is still ready; stale ones are dropped.
     */
    private static AdWrapper takeCached(String slotId) {
        Object cached;
        while ((cached = SACachePool.getInstance().get(SACachePool.keyForSlot(slotId))) != null) {
            if (cached instanceof AdWrapper && ((AdWrapper) cached).ready()) {
                return (AdWrapper) cached;
            }
        }
        return null;
    }
}
