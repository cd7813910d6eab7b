/*
 * Loads and shows one splash ad for a slot. loadAd asks AdLoader for an ad and keeps the returned
 * AbstractSplashAd, then posts success or failure to the LoadListener on the main handler. The
 * inherited status field moves from None to Loading, Loaded, WillPlay and Played, and each step
 * checks it, so loading, showing, click and skip handling only act in the expected state. After a
 * load succeeds, addAdListener forwards the wrapper's events to the caller's InteractionListener
 * and logs or records them along the way. Callers call loadAd, wait for onLoaded, then call
 * showInContainer.
 */
package com.seldenix.union.ad.api.splash;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.seldenix.union.ad.Internal.SAAdLimitManager;
import com.seldenix.union.ad.Internal.SAPreCacheAdManager;
import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdLoader;
import com.seldenix.union.ad.model.AdType;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.splash.AbstractSplashAd;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class SASplashAd extends SABaseAd {

    private LoadListener loadListener;

    private InteractionListener interactionListener;
    
    /**
     * Held only by the load-result callback while it writes the wrapper, the cache flag and the
     * status.
     */
    private final Object lock = new Object();

    /**
     * Stays null until the load-result callback runs, and may still be null after a failed load,
     * so readers check it or catch exceptions.
     */
    private AbstractSplashAd saAbstractSplashAdWrapper;

    /**
     * Filled by the loader's error-list callback and null until that callback runs.
     */
    private List<AdError> errorList;

    /**
     * A weak reference lets this ad outlive the activity without keeping it in memory.
     */
    private WeakReference<Activity> activityWeakReference;

    /**
     * Skip and time-over both call preCache, and this flag keeps it to one pre-load per instance.
     */
    private boolean didLoadPreCache = false;

    private String slotId;

    public SASplashAd(Activity activity, String slotId, LoadListener loadListener) {
        this.setActivity(activity);
        this.slotId = slotId;
        this.loadListener = loadListener;
    }

    public Activity getActivity() {
        // Returns null once the activity has been collected, so every use checks for null first.
        return this.activityWeakReference.get();
    }

    public void setActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public List<AdError> getAdErrorList() {
        return this.errorList;
    }

    @Override
    public String getEcpm() {
        try {
            // Scales the price by 100, so a price of 1.5 gives "150.0". Any exception, such as no
            // wrapper yet, gives an empty string.
            return String.valueOf((saAbstractSplashAdWrapper.getItem().getPrice() * 100.0F));
        } catch (Exception e) {
            return "";
        }
    }
    
    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public String getPlatformName() {
        try {
            // Any null link in the chain throws, and the catch turns that into "-1".
            return saAbstractSplashAdWrapper.getItem().getSlot().getHost().getPartner().getPlatform().getName();
        } catch (Exception e) {
            return "-1";
        }
    }

    @Override
    public boolean isReady() {
        if (saAbstractSplashAdWrapper == null) {
            return false;
        }
        // Every call reports the readiness result, so each poll is logged as well as answered.
        boolean ready = saAbstractSplashAdWrapper.ready();
        saAbstractSplashAdWrapper.reportAdIsReadyStage(ready);
        return ready;
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // Only the first call from None starts a load, and later calls return at once.
        if (status != AdStatus.None) {
            return;
        }
        status = AdStatus.Loading;
        // Started here so the FlowResponseHasAd log can include the load cost through
        // timer.extraDataWithCost().
        timer.stageTimerStart();
        AdLoader.load(
                slotId,
                uuid,
                AdType.Splash,
                (params) -> {
                    // The activity goes into the load parameters only while it is still alive.
                    if (getActivity() != null) {
                        params.put("sa_ad_root_activity", getActivity());
                    }
                },
                (errorList) -> {
                    this.errorList = errorList;
                },
                (fromCache, saAdWrapper, error) -> {
                    synchronized (lock) {
                        saAbstractSplashAdWrapper = (AbstractSplashAd) saAdWrapper;
                        adFromCache = fromCache;
                        // A failure leaves status at Loading, so this instance can neither reload
                        // nor show. The listener gets the error on the main handler.
                        if (error != null) {
                            YTMainHandlerUtils.safePostAtMainHandler(() -> {
                                Log.d("SASplashAd", "开屏广告加载失败，错误信息是：" + error.getMessage() + " 错误码是：" + error.getCode() + " 平台是：" + getPlatformName());
                                loadListener.onError(SAError.buildAdError(null, error));
                            });
                        } else {
                            status = AdStatus.Loaded;
                            if (saAbstractSplashAdWrapper != null) {
                                SASDKManager.getInstance().pushLogData(
                                        SASDKManager.SASDKStage.FlowResponseHasAd,
                                        uuid,
                                        saAbstractSplashAdWrapper.getItem(),
                                        timer.extraDataWithCost()
                                );
                            }
                            // The bridge is attached before onLoaded is posted, so events raised
                            // after the caller shows the ad already reach it.
                            this.addAdListener();
                            YTMainHandlerUtils.safePostAtMainHandler(() -> {
                                Log.d("SASplashAd", "开屏广告加载成功，平台是：" + getPlatformName());
                                loadListener.onLoaded();
                            });
                        }
                    }
                });
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void showInContainer(ViewGroup container) {
        // Works only after a successful load. Setting WillPlay makes a second call return early.
        if (status != AdStatus.Loaded) {
            return;
        }
        status = AdStatus.WillPlay;
        if (saAbstractSplashAdWrapper != null) {
            saAbstractSplashAdWrapper.reportAdShowStageFromCache(adFromCache);
            saAbstractSplashAdWrapper.showInContainer(container);
        }
    }

    private void addAdListener() {
        if (saAbstractSplashAdWrapper == null) {
            return;
        }
        // Adapts the wrapper's events. Each one is posted to the main handler, and the caller's
        // listener is read there when the task runs, so a listener set after loading still
        // receives events.
        saAbstractSplashAdWrapper.setInteractionListener(new AbstractSplashAd.InteractionListener() {
            @Override
            public void sa_splashDidClick() {
                // A click that arrives before sa_splashDidShow has set Played is dropped and
                // neither logged nor forwarded.
                if (status != AdStatus.Played) {
                    return;
                }
                SASDKManager.getInstance().pushLogData(
                        SASDKManager.SASDKStage.ClickAd,
                        uuid,
                        saAbstractSplashAdWrapper.getItem(),
                        null
                );
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SASplashAd", "开屏广告点击成功，平台是：" + getPlatformName());
                        interactionListener.sa_splashDidClick();
                    }
                });
            }

            @Override
            public void sa_splashDidExposure() {
                // Exposure, lifetime, time-over and show-fail are forwarded whatever the status.
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SASplashAd", "开屏广告sa_splashDidExposure，平台是：" + getPlatformName());
                        interactionListener.sa_splashDidExposure();
                    }
                });
            }

            @Override
            public void sa_splashDidShow() {
                // Only the first show after showInContainer counts, so the cache report and the
                // limit records are updated once per display.
                if (status != AdStatus.WillPlay) {
                    return;
                }
                status = AdStatus.Played;
                saAbstractSplashAdWrapper.reportAdDidShowStageFromCache(adFromCache);
                // Records this display against the item's limits and against the slot's strategy
                // limits.
                SAAdLimitManager.getInstance().updateRecord(saAbstractSplashAdWrapper.getItem());
                SAAdLimitManager.getInstance().updateStrategyRecord(SASDKManager.getInstance().strategy(slotId));
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SASplashAd", "开屏广告展示成功，平台是：" + getPlatformName());
                        interactionListener.sa_splashDidShow();
                    }
                });
            }

            @Override
            public void sa_splashDidSkip() {
                
                // As with clicks, a skip only counts once the ad is Played.
                if (status != AdStatus.Played) {
                    return;
                }

                SASDKManager.getInstance().pushLogData(
                        SASDKManager.SASDKStage.SkipAd,
                        uuid,
                        saAbstractSplashAdWrapper.getItem(),
                        null
                );
                
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SASplashAd", "开屏广告跳过成功，平台是：" + getPlatformName());
                        interactionListener.sa_splashDidSkip();
                    }
                });
                // The pre-load starts after the skip callback is queued. The flag stops time-over
                // from repeating it.
                preCache();
            }

            @Override
            public void sa_splashDidTimeOver() {
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SASplashAd", "开屏广告展示完毕，平台是：" + getPlatformName());
                        interactionListener.sa_splashDidTimeOver();
                    }
                });
                // Reached without a status check, so a time-over alone can trigger the single
                // pre-load.
                preCache();
            }

            @Override
            public void sa_splashLifeTime(long lifeTime) {
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SASplashAd", "开屏广告剩余时间" + lifeTime + "，平台是：" + getPlatformName());
                        interactionListener.sa_splashLifeTime(lifeTime);
                    }
                });
            }

            @Override
            public void sa_splashShowFail(SAError error) {
                // Reports the failure stage before the error reaches the caller, where it is
                // converted with SAError.buildAdError.
                saAbstractSplashAdWrapper.reportAdShowFailStage(error);
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SASplashAd", "开屏广告展示失败，错误信息是：" + error.getMessage() + " 错误码是：" + error.getCode() + " 平台是：" + getPlatformName());
                        interactionListener.sa_splashShowFail(SAError.buildAdError(null, error));
                    }
                });
            }
        });
    }

    /**
     * Asks SAPreCacheAdManager to pre-load the exposure cache for the same slot, passing the
     * activity under the same key as loadAd while it is still alive.
     */
    private void preCache() {
        if (didLoadPreCache) {
            return;
        }
        didLoadPreCache = true;
        SAPreCacheAdManager.getInstance().preLoadExposureCache(slotId,
                (params) -> {
                    if (getActivity() != null) {
                        params.put("sa_ad_root_activity", getActivity());
                    }
                });
    }

    /**
     * The caller's event callbacks. The bridge always calls them on the main handler, and only
     * when a listener is set.
     */
    public interface InteractionListener {
        /**
         * 点击
         */
        void sa_splashDidClick();

        /**
         * 曝光
         */
        void sa_splashDidExposure();

        /**
         * 展示
         */
        void sa_splashDidShow();

        /**
         * 跳过
         */
        void sa_splashDidSkip();

        /**
         * 剩余时间
         */
        void sa_splashLifeTime(long lifeTime);

        /**
         * 超出展示时间了
         */
        void sa_splashDidTimeOver();

        /**
         * 展示失败
         */
        void sa_splashShowFail(AdError error);
    }

}
