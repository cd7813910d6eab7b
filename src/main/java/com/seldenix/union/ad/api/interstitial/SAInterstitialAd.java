/*
 * Wraps one interstitial ad slot for a caller: it loads the ad through AdLoader, tracks the
 * lifecycle in the inherited status field, and passes events from the loaded InterstitialAd to the
 * caller's listeners on the main handler. Status moves from None to Loading to Loaded to WillPlay
 * to Played. Each step is guarded: loadAd runs only from None, showAtActivity only from Loaded,
 * the show callback only from WillPlay, and close, skip, click and exposure only from Played.
 * After a show or a close, preCache asks SAPreCacheAdManager to preload the same slot with the
 * same options.
 */
package com.seldenix.union.ad.api.interstitial;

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
import com.seldenix.union.ad.interstitial.InterstitialAd;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.model.AdType;

import java.lang.ref.WeakReference;
import java.util.List;

public class SAInterstitialAd extends SABaseAd {
    /**
     * videoMuted is sent as the "sa_ad_video_muted" option both on load and on pre-cache.
     */
    private boolean halfScreen, videoMuted;
    private InterstitialAd interstitialAdWrapper;
    /**
     * The activity is held weakly, so getActivity may return null once it is collected; the option
     * builders check for that before adding it.
     */
    private WeakReference<Activity> activityWeakReference;
    private String slotId;
    private LoadListener loadListener;
    /**
     * Filled by the loader's error-list callback; it stays null until that callback runs.
     */
    private List<AdError> errorInfoList;
    private InteractionListener interactionListener;

    public SAInterstitialAd(Activity activity, String slotId, LoadListener listener) {
        this.setActivity(activity);
        this.slotId = slotId;
        this.loadListener = listener;
    }

    public Activity getActivity() {
        return activityWeakReference.get();
    }

    public void setActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public boolean isHalfScreen() {
        return this.halfScreen;
    }

    public void setHalfScreen(boolean halfScreen) {
        this.halfScreen = halfScreen;
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    /**
     * The None guard makes repeat calls no-ops, and nothing in this class sets status back to
     * None.
     */
    public void loadAd() {
        if (this.status != AdStatus.None) {
            return;
        }
        this.status = AdStatus.Loading;
        this.timer.stageTimerStart();
        // The first lambda fills the request options, the second receives the collected errors,
        // and the third gets the result as a cache flag, an ad wrapper and an error.
        AdLoader.load(slotId, this.uuid, AdType.Interstitial, options -> {
            options.put("sa_ad_video_muted", videoMuted);
            if (getActivity() != null) {
                options.put("sa_ad_root_activity", getActivity());
            }
        }, errorList -> {
            errorInfoList = errorList;
        }, (isCache, adWrapper, error) -> {
            // The wrapper and the cache flag are stored before the error check, so getPlatformName
            // can still read the wrapper while logging a failure.
            interstitialAdWrapper = (InterstitialAd) adWrapper;
            adFromCache = isCache;
            if (error != null) {
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    Log.d("SAInterstitialAd", "插屏广告加载失败，错误码是：" + error.getCode() + "，错误信息是：" + error.getMessage() + "，平台是：" + getPlatformName());
                    loadListener.onError(SAError.buildAdError(null, error));
                });
                return;
            }
            // On success the response is logged with the cost from the timer started above. The
            // listener is attached before the caller is told, so show events after onLoaded are
            // routed.
            status = AdStatus.Loaded;
            SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.FlowResponseHasAd, uuid, interstitialAdWrapper.getItem(), timer.extraDataWithCost());
            addAdListener();
            YTMainHandlerUtils.safePostAtMainHandler(() -> {
                Log.d("SAInterstitialAd", "插屏广告加载成功，平台是：" + getPlatformName());
                loadListener.onLoaded();
            });
        });
    }

    @Override
    public boolean isReady() {
        // Before a successful load there is no wrapper, so the answer is false without reporting a
        // ready stage.
        if (interstitialAdWrapper == null) {
            return false;
        }
        boolean ready = interstitialAdWrapper.ready();
        interstitialAdWrapper.reportAdIsReadyStage(ready);
        return ready;
    }

    @Override
    public String getPlatformName() {
        // Falls back to "-1" when any link in the chain throws, for example before a load when the
        // wrapper is still null.
        String platformName = "-1";
        try {
            platformName = interstitialAdWrapper.getItem().getSlot().getHost().getPartner().getPlatform().getName();
        } catch (Exception ignored) {
        }
        return platformName;
    }

    @Override
    public String getEcpm() {
        String ecpm = "";
        try {
            // The price is scaled by 100, so a price of 1.5 gives "150.0". The result is an empty
            // string when the wrapper or item is missing.
            ecpm = String.valueOf(interstitialAdWrapper.getItem().getPrice() * 100.0F);
        } catch (Exception ignored) {
        }
        return ecpm;
    }

    /**
     * status is set to WillPlay before the wrapper shows the ad, because sa_InterstitialDidShow
     * accepts only WillPlay. A second call is ignored because status is no longer Loaded.
     */
    public void showAtActivity(Activity activity) {
        if (this.status != AdStatus.Loaded) {
            return;
        }
        this.status = AdStatus.WillPlay;
        if (interstitialAdWrapper != null) {
            interstitialAdWrapper.reportAdShowStageFromCache(adFromCache);
            interstitialAdWrapper.showAtActivity(activity);
        }
    }

    @Override
    public List<AdError> getAdErrorList() {
        return errorInfoList;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    /**
     * Pre-caches the same slot with the same muted flag and root activity that loadAd sends.
     */
    private void preCache() {
        SAPreCacheAdManager.getInstance().preLoadExposureCache(slotId, options -> {
            options.put("sa_ad_video_muted", videoMuted);
            if (getActivity() != null) {
                options.put("sa_ad_root_activity", getActivity());
            }
        });
    }

    private void addAdListener() {
        interstitialAdWrapper.setInteractionListener(new InterstitialAd.InteractionListener() {
            @Override
            public void sa_InterstitialDidClose() {
                // Close events before a confirmed show are dropped, so the caller never hears a
                // close without a show.
                if (status != AdStatus.Played) {
                    return;
                }
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SAInterstitialAd", "插屏广告关闭，平台是：" + getPlatformName());
                        interactionListener.sa_interstitialDidClose();
                    }
                });
                preCache();
            }

            @Override
            public void sa_InterstitialDidShow() {
                // This is the only place status becomes Played, which opens the other event
                // handlers. It also records the show against the item and slot strategy limits.
                if (status != AdStatus.WillPlay) {
                    return;
                }
                status = AdStatus.Played;
                interstitialAdWrapper.reportAdDidShowStageFromCache(adFromCache);
                SAAdLimitManager.getInstance().updateRecord(interstitialAdWrapper.getItem());
                SAAdLimitManager.getInstance().updateStrategyRecord(SASDKManager.getInstance().strategy(slotId));
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SAInterstitialAd", "插屏广告展示成功，平台是：" + getPlatformName());
                        interactionListener.sa_interstitialDidShow();
                    }
                });
                // A new copy is preloaded as soon as this one is shown, and again on close.
                preCache();
            }

            @Override
            public void sa_InterstitialDidSkip() {
                if (status != AdStatus.Played) {
                    return;
                }
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SAInterstitialAd", "插屏广告跳过，平台是：" + getPlatformName());
                        interactionListener.sa_interstitialDidSkip();
                    }
                });
            }

            @Override
            public void sa_InterstitialDidClick() {
                if (status != AdStatus.Played) {
                    return;
                }
                // The click is logged with no extra timing data, unlike the load response.
                SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.ClickAd, uuid, interstitialAdWrapper.getItem(), null);
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SAInterstitialAd", "插屏广告点击，平台是：" + getPlatformName());
                        interactionListener.sa_interstitialDidClick();
                    }
                });
            }

            @Override
            public void sa_InterstitialDidExposure() {
                if (status != AdStatus.Played) {
                    return;
                }
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SAInterstitialAd", "插屏广告sa_InterstitialDidExposure，平台是：" + getPlatformName());
                        interactionListener.sa_interstitialDidExposure();
                    }
                });
            }

            @Override
            public void sa_InterstitialShowFail(SAError error) {
                // Unlike the other events, a show failure has no status guard, so it is reported
                // and passed on in any state.
                interstitialAdWrapper.reportAdShowFailStage(error);
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (interactionListener != null) {
                        Log.d("SAInterstitialAd", "插屏广告展示失败，错误码是：" + error.getCode() + "，错误信息是：" + error.getMessage() + "，平台是：" + getPlatformName());
                        interactionListener.sa_interstitialShowFail(SAError.buildAdError(null, error));
                    }
                });
            }
        });
    }

    /**
     * The caller-facing callbacks, each delivered on the main handler. The failure callback gets
     * an AdError built from the wrapper's SAError.
     */
    public interface InteractionListener {
        void sa_interstitialDidClose();

        void sa_interstitialDidShow();

        void sa_interstitialDidSkip();

        void sa_interstitialDidClick();

        void sa_interstitialDidExposure();

        void sa_interstitialShowFail(AdError error);
    }
}
