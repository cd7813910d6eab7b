/*
 * Loads and shows one rewarded video ad for a slot, using the inherited status field as a one-way
 * state machine that gates every step. loadAd asks AdLoader for a RewardVideo ad, passing a
 * parameter map with the mute flag and the activity, if it still exists. Its result callback
 * stores the wrapper, marks the ad Loaded, attaches the event listener and notifies loadListener
 * on the main thread. show moves status to WillPlay and hands off to the wrapper, whose didShow
 * event promotes status to Played. Later events are then forwarded on the main thread to
 * interactionListener, and show and close also refill the slot's exposure cache.
 */
package com.seldenix.union.ad.api.reward;

import android.app.Activity;
import android.util.Log;

import com.seldenix.union.ad.Internal.SAAdLimitManager;
import com.seldenix.union.ad.Internal.SAPreCacheAdManager;
import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdLoader;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.model.AdType;
import com.seldenix.union.ad.rewardvideo.AbstractRewardVideoAd;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Nothing in this class moves status backwards, so each instance loads and shows at most once; a
 * second loadAd or show call is silently ignored.
 */
public class SARewardVideoAd extends SABaseAd {
    /**
     * Held only by the load result callback while it assigns the wrapper and adFromCache; the
     * other methods read those fields without it.
     */
    private final Object lock = new Object();
    private String slotId;
    /**
     * Stays null until AdLoader's error-list callback runs, and is replaced wholesale each time
     * that callback fires.
     */
    private List<AdError> errorInfoList;
    private SABaseAd.LoadListener loadListener;
    private InteractionListener interactionListener;
    private AbstractRewardVideoAd rewardVideoAdWrapper;
    /**
     * A weak reference keeps the ad from pinning the activity; getActivity returns null once it
     * has been collected.
     */
    private WeakReference<Activity> activityWeakReference;
    private boolean videoMuted;

    public SARewardVideoAd(Activity activity, String slotId, SABaseAd.LoadListener loadListener) {
        setActivity(activity);
        this.slotId = slotId;
        this.loadListener = loadListener;
    }

    /**
     * Only called after a successful load, once the wrapper is assigned. Events other than didShow
     * and showFail require Played, so any event arriving before the ad is actually shown is
     * dropped. didShow requires WillPlay, which makes it a one-time transition.
     */
    private void addAdListener() {
        rewardVideoAdWrapper.setInteractionListener(new AbstractRewardVideoAd.AdInteractionListener() {
            @Override
            public void sa_rewardVideoDidClick() {
                if (status != AdStatus.Played) {
                    return;
                }

                // The click is logged on the calling thread, before posting, whether or not a
                // listener is set.
                SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.ClickAd, uuid, rewardVideoAdWrapper.getItem(), null);

                // The listener is read inside the posted runnable, so a listener swapped in before
                // the runnable runs is the one that receives the event.
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SARewardVideoAd", "激励视频广告点击，平台是：" + getPlatformName());
                        interactionListener.sa_rewardVideoDidClick();
                    }
                });
            }

            @Override
            public void sa_rewardVideoDidClose() {
                if (status != AdStatus.Played) {
                    return;
                }

                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SARewardVideoAd", "激励视频广告关闭，平台是：" + getPlatformName());
                        interactionListener.sa_rewardVideoDidClose();
                    }
                });

                // The cache refill runs after the close is posted, not after the listener has
                // handled it.
                preCache();
            }

            @Override
            public void sa_rewardVideoDidExposure() {
                if (status != AdStatus.Played) {
                    return;
                }

                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SARewardVideoAd", "激励视频广告sa_rewardVideoDidExposure，平台是：" + getPlatformName());
                        interactionListener.sa_rewardVideoDidExposure();
                    }
                });
            }

            @Override
            public void sa_rewardVideoDidPlayFinish() {
                if (status != AdStatus.Played) {
                    return;
                }

                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SARewardVideoAd", "激励视频广告展示完毕，平台是：" + getPlatformName());
                        interactionListener.sa_rewardVideoDidPlayFinish();
                    }
                });
            }

            @Override
            public void sa_rewardVideoDidRewardEffective(boolean completed) {
                if (status != AdStatus.Played) {
                    return;
                }

                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SARewardVideoAd", "激励视频广告sa_rewardVideoDidRewardEffective，平台是：" + getPlatformName());
                        interactionListener.sa_rewardVideoDidRewardEffective(completed);
                    }
                });
            }

            @Override
            public void sa_rewardVideoDidShow() {
                if (status != AdStatus.WillPlay) {
                    return;
                }
                // Status is switched before any reporting, so a duplicate didShow from the wrapper
                // returns early and is not counted twice.
                status = AdStatus.Played;

                rewardVideoAdWrapper.reportAdDidShowStageFromCache(adFromCache);

                // Both the item's record and the slot strategy's record are updated once for each
                // successful show.
                SAAdLimitManager.getInstance().updateRecord(rewardVideoAdWrapper.getItem());
                SAAdLimitManager.getInstance().updateStrategyRecord(SASDKManager.getInstance().strategy(slotId));

                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SARewardVideoAd", "激励视频广告展示成功，平台是：" + getPlatformName());
                        interactionListener.sa_rewardVideoDidShow();
                    }
                });

                preCache();
            }

            @Override
            public void sa_rewardVideoDidSkip() {
                if (status != AdStatus.Played) {
                    return;
                }

                SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.SkipAd, uuid, rewardVideoAdWrapper.getItem(), null);

                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SARewardVideoAd", "激励视频广告跳过，平台是：" + getPlatformName());
                        interactionListener.sa_rewardVideoDidSkip();
                    }
                });
            }

            // Unlike the other events, this one is not gated on status, so a failure is reported
            // and forwarded whatever state the ad is in.
            @Override
            public void sa_rewardVideoShowFail(SAError saError) {
                rewardVideoAdWrapper.reportAdShowFailStage(saError);

                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SARewardVideoAd", "激励视频广告展示失败，错误信息是：" + saError.getMessage() + " 错误码是：" + saError.getCode() + " 平台是：" + getPlatformName());
                        interactionListener.sa_rewardVideoShowFail(SAError.buildAdError(null, saError));
                    }
                });
            }
        });
    }

    /**
     * Uses the same parameters as loadAd. Because the values are read when the map is built, the
     * current mute flag and the current activity are used.
     */
    private void preCache() {
        SAPreCacheAdManager.getInstance().preLoadExposureCache(slotId, map -> {
            map.put("sa_ad_video_muted", videoMuted);
            if (getActivity() != null) {
                map.put("sa_ad_root_activity", getActivity());
            }
        });
    }

    public Activity getActivity() {
        return activityWeakReference.get();
    }

    @Override
    public List<AdError> getAdErrorList() {
        return errorInfoList;
    }

    /**
     * The price is scaled by 100 and returned as text, so a price of 0.5 gives "50.0". Any
     * exception, such as calling this before a wrapper exists, yields an empty string.
     */
    @Override
    public String getEcpm() {
        try {
            return String.valueOf(rewardVideoAdWrapper.getItem().getPrice() * 100.0F);
        } catch (Exception e) {
            return "";
        }
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public String getPlatformName() {
        // Walks the item, slot, host, partner and platform chain. A failure at any link, including
        // a missing wrapper, returns "-1".
        try {
            return rewardVideoAdWrapper.getItem().getSlot().getHost().getPartner().getPlatform().getName();
        } catch (Exception e) {
            return "-1";
        }
    }

    @Override
    public boolean isReady() {
        // Returns false before any load result. Otherwise it asks the wrapper and records the
        // readiness check as a reporting stage.
        boolean ready = rewardVideoAdWrapper == null ? false : rewardVideoAdWrapper.ready();
        if (rewardVideoAdWrapper != null) {
            rewardVideoAdWrapper.reportAdIsReadyStage(ready);
        }
        return ready;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    /**
     * Proceeds only from None; calls while loading or after a load are ignored.
     */
    public void loadAd() {
        if (status != AdStatus.None) {
            return;
        }

        status = AdStatus.Loading;
        // The timer is started here so that extraDataWithCost can attach the elapsed load time to
        // the FlowResponseHasAd log.
        timer.stageTimerStart();

        AdLoader.load(slotId, uuid, AdType.RewardVideo, map -> {
            map.put("sa_ad_video_muted", videoMuted);
            if (getActivity() != null) {
                map.put("sa_ad_root_activity", getActivity());
            }
        }, errorInfoList -> this.errorInfoList = errorInfoList, (fromCache, adWrapper, saError) -> {
            // On failure the wrapper is still stored, but status stays Loading. Neither show nor
            // another loadAd can then proceed on this instance.
            synchronized (lock) {
                rewardVideoAdWrapper = (AbstractRewardVideoAd) adWrapper;
                adFromCache = fromCache;
                if (saError != null) {
                    YTMainHandlerUtils.safePostAtMainHandler(() -> {
                        Log.d("SARewardVideoAd", "激励视频广告加载失败，错误信息是：" + saError.getMessage() + " 错误码是：" + saError.getCode() + " 平台是：" + getPlatformName());
                        loadListener.onError(SAError.buildAdError(null, saError));
                    });
                } else {
                    status = AdStatus.Loaded;
                    SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.FlowResponseHasAd, uuid, rewardVideoAdWrapper.getItem(), timer.extraDataWithCost());

                    // The wrapper listener is attached before onLoaded is posted, so the caller
                    // cannot call show before events are being observed.
                    addAdListener();

                    YTMainHandlerUtils.safePostAtMainHandler(() -> {
                        Log.d("SARewardVideoAd", "激励视频广告加载成功 平台是：" + getPlatformName());
                        loadListener.onLoaded();
                    });
                }
            }
        });
    }

    public void setActivity(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Takes effect only for parameter maps built afterwards, that is, later loads and cache
     * refills.
     */
    public void setVideoMuted(boolean b) {
        videoMuted = b;
    }

    /**
     * Requires Loaded. Status becomes WillPlay before the wrapper shows, so the wrapper's didShow
     * callback passes its WillPlay check. The activity passed here is used for the show only,
     * separately from the stored weak reference.
     */
    public void show(Activity activity) {
        if (status != AdStatus.Loaded) {
            return;
        }
        status = AdStatus.WillPlay;
        if (rewardVideoAdWrapper != null) {
            rewardVideoAdWrapper.reportAdShowStageFromCache(adFromCache);
            rewardVideoAdWrapper.show(activity);
        }
    }

    /**
     * Every method is invoked on the main thread through a posted runnable, and only if a listener
     * is set when that runnable runs.
     */
    public interface InteractionListener {
        /**
         * 广告被点击
         */
        void sa_rewardVideoDidClick();

        /**
         * 广告被关闭
         */
        void sa_rewardVideoDidClose();

        /**
         * 激励视频广告发生有效曝光代理方法
         */
        void sa_rewardVideoDidExposure();

        /**
         * 当视频播放结束时调用
         */
        void sa_rewardVideoDidPlayFinish();

        /**
         * 视频达到有效播放时调用
         */
        void sa_rewardVideoDidRewardEffective(boolean completed);

        /**
         * 广告展示出来时调用
         */
        void sa_rewardVideoDidShow();

        /**
         * 视频广告跳过时调用
         */
        void sa_rewardVideoDidSkip();

        /**
         * 广告展示失败时调用
         */
        void sa_rewardVideoShowFail(AdError adError);
    }
}
