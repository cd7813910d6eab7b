/*
 * Preloads ads into the cache pool for two sets of slots. Strategies registered for start are run
 * once by preLoadInitCache, and strategies registered for exposure are run per slot by
 * preLoadExposureCache. Each preload is queued in SATaskManager under the slot key and skips slots
 * that fail the strategy frequency check or already have a cached ad; otherwise it issues a
 * cache-only load on a new thread. Every exit of a task, whether an early return or a load
 * callback, calls notifyTaskFinish with the same key. Load parameters come from the caller's
 * handler or from the stored SAPreCacheConfig.
 */
package com.seldenix.union.ad.Internal;

import android.app.Activity;

import com.seldenix.union.ad.api.SAPreCacheConfig;
import com.seldenix.union.ad.common.SACachePool;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTCommonUtils;
import com.seldenix.union.ad.model.AdType;
import com.seldenix.union.ad.model.AdLoadRequest;
import com.seldenix.union.ad.model.AdStrategy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SAPreCacheAdManager {

    private Map<String, Boolean> runningMap = new HashMap<>();

    private SAPreCacheConfig preCacheConfig;

    /**
     * Maps slot id to strategy for preloads run at start; exposureMap holds the ones triggered by
     * exposure.
     */
    private Map<String, AdStrategy> initMap = new HashMap<>();
    private Map<String, AdStrategy> exposureMap = new HashMap<>();
    /**
     * Makes preLoadInitCache run only once; clear does not reset it.
     */
    private boolean initPreCacheLoaded = false;

    private static final SAPreCacheAdManager INSTANCE = new SAPreCacheAdManager();

    public static SAPreCacheAdManager getInstance() {
        return INSTANCE;
    }

    private SAPreCacheAdManager() {

    }

    /**
     * Only queues the work; everything inside the lambda runs when SATaskManager starts the task
     * for this key.
     */
    private void preCacheLoad(String key, AdStrategy strategy, SAJavaConsumer<Map<String, Object>> handler) {
        // 添加到任务调度中
        SATaskManager.getInstance().addTask(key, () -> {
            // 随机标识
            String uuid = YTCommonUtils.randomUUID();

            SAStageTimer stageTimer = new SAStageTimer();

            stageTimer.stageTimerStart();

            AdType adType = strategy.getAdType();

            if (adType == AdType.Feed) {
                // 频控检测
                if (!SAAdLimitManager.getInstance().strategyLimitCheck(strategy)) {
                    SASDKManager.getInstance().logWithMsg("pre cache: " + key + ", 触发频控, 不进行预缓存");
                    SATaskManager.getInstance().notifyTaskFinish(key);
                    return ;
                }

                String cacheKey = SACachePool.keyForSlot(key);
                // A slot whose cache entry already exists is skipped, with the task still marked
                // finished.
                if (SACachePool.getInstance().containsObject(cacheKey)) {
                    SASDKManager.getInstance().logWithMsg("pre cache: " + key + ", 缓存可用, 不进行预缓存");
                    SATaskManager.getInstance().notifyTaskFinish(key);
                    return ;
                }

                if (strategy.getAdType() != AdType.Feed) {
                    SATaskManager.getInstance().notifyTaskFinish(key);
                    return ;
                }

                SASDKManager.getInstance().logWithMsg("pre cache: " + key);
                AdLoadRequest request = new AdLoadRequest();
                request.setCacheOnly(true);
                request.setOnListLoaded(adWrapperList -> {

                });

                // Feed loads report through setOnSuccess, while other types below use
                // setOnSuccessAd. Each finishing callback must notify the task manager, or the
                // task stays open.
                request.setOnSuccess(adWrappers -> {
                    SASDKManager.getInstance().logWithMsg("pre cache success: " + key);
                    SATaskManager.getInstance().notifyTaskFinish(key);
                });

                request.setOnFailure((saError) -> {
                    SASDKManager.getInstance().logWithMsg("pre cache failure: " + saError);
                    SATaskManager.getInstance().notifyTaskFinish(key);
                });

                Map<String, Object> paramsDict = new HashMap<>();

                paramsDict.put("uuid", uuid);
                // Feed requests also carry a load count of 1; other types send only the uuid.
                paramsDict.put("sa_ad_load_count", 1);

                // A caller handler replaces configArgs entirely, so it must add any activity, size
                // or mute settings itself.
                if (handler != null) {
                    handler.accept(paramsDict);
                } else {
                    // 参数设置
                    configArgs(paramsDict, strategy);
                }


                request.setExtraParams(paramsDict);

                // The load runs on its own thread, so the task body returns at once. The task
                // stays open until a success or failure callback fires.
                new Thread(() -> strategy.load(request)).start();
            } else {
                // 频控检测
                if (!SAAdLimitManager.getInstance().strategyLimitCheck(strategy)) {
                    SASDKManager.getInstance().logWithMsg("pre cache: " + key + ", 触发频控, 不进行预缓存");
                    SATaskManager.getInstance().notifyTaskFinish(key);
                    return ;
                }

                String cacheKey = SACachePool.keyForSlot(key);
                if (SACachePool.getInstance().containsObject(cacheKey)) {
                    SASDKManager.getInstance().logWithMsg("pre cache: " + key + ", 缓存可用, 不进行预缓存");
                    SATaskManager.getInstance().notifyTaskFinish(key);
                    return ;
                }

                SASDKManager.getInstance().logWithMsg("pre cache: " + key);
                AdLoadRequest request = new AdLoadRequest();
                request.setCacheOnly(true);
                request.setOnListLoaded(adWrapperList -> {

                });

                request.setOnSuccessAd(adWrapperList -> {
                    SASDKManager.getInstance().logWithMsg("pre cache success: " + key);
                    SATaskManager.getInstance().notifyTaskFinish(key);
                });

                request.setOnFailure((saError) -> {
                    SASDKManager.getInstance().logWithMsg("pre cache failure: " + saError);
                    SATaskManager.getInstance().notifyTaskFinish(key);
                });

                Map<String, Object> paramsDict = new HashMap<>();

                paramsDict.put("uuid", uuid);

                if (handler != null) {
                    handler.accept(paramsDict);
                } else {
                    // 参数设置
                    configArgs(paramsDict, strategy);
                }

                request.setExtraParams(paramsDict);

                new Thread(() -> strategy.load(request)).start();
            }
        });
    }

    /**
     * Drops the registered strategies but leaves initPreCacheLoaded set, so a later
     * preLoadInitCache call returns at once.
     */
    public void clear() {
        initMap.clear();
        exposureMap.clear();
    }

    public void preLoadExposureCache(String key, SAJavaConsumer<Map<String, Object>> handler) {
        // Keys not registered through updateExposurePreCacheMap are ignored without notice.
        AdStrategy strategy = exposureMap.get(key);

        if (strategy != null) {
            preCacheLoad(key, strategy, handler);
        }
    }

    public void preLoadInitCache() {
        if (initPreCacheLoaded) {
            return ;
        }
        initPreCacheLoaded = true;

        for (String key : initMap.keySet()) {
            // 如果发生频控, 不进行预缓存
            preCacheLoad(key, initMap.get(key), null);
        }
    }

    public void setPreCacheConfig(SAPreCacheConfig preCacheConfig) {
        this.preCacheConfig = preCacheConfig;
    }

    public void updateExposurePreCacheMap(String key, AdStrategy strategy) {
        // A later call for the same key replaces the earlier strategy.
        exposureMap.put(key, strategy);
    }

    public void updateInitPreCacheMap(String key, AdStrategy strategy) {
        initMap.put(key, strategy);
    }

    private void configArgs(Map<String, Object> paramsDict, AdStrategy strategy) {
        // Feed gets size, mute flag and render type; interstitial and reward video get only their
        // mute flag; other types get nothing. Any exception, such as when no config was set, is
        // swallowed, and keys put before it stay in the map.
        try {
            WeakReference<Activity> activityWeakReference = preCacheConfig.getPreCacheActivity();
            Activity activity = activityWeakReference.get();
            // The activity is added only while the weak reference still holds it.
            if (activity != null) {
                paramsDict.put("sa_ad_root_activity", activity);
            }

            AdType adType = strategy.getAdType();
            switch (adType) {
                case Feed: {
                    paramsDict.put("sa_ad_size_key", preCacheConfig.getFeedAdSize());
                    paramsDict.put("sa_ad_video_muted", preCacheConfig.isFeedMuted());
                    paramsDict.put("sa_ad_render_type", strategy.getRenderType());
                }
                break;
                case Interstitial: {
                    paramsDict.put("sa_ad_video_muted", preCacheConfig.isInterstitialMuted());
                }
                break;
                case RewardVideo: {
                    paramsDict.put("sa_ad_video_muted", preCacheConfig.isRewardMuted());
                }
                break;
                default: {
                }
                break;
            }
        }catch (Exception ignored){
        }
    }
}
