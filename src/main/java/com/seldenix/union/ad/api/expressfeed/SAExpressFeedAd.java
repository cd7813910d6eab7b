/*
 * Wraps one feed ad wrapper that has already loaded and filters its events through a short status
 * sequence. The constructor marks the ad Loaded and attaches an internal listener to the wrapper.
 * render then moves the ad to WillPlay, and the wrapper's show event moves it to Played, logging
 * the show, updating the limit record and running the optional show callback. Click, close and
 * exposure events are forwarded only in Played, and click and close are also logged with the
 * wrapper's uuid. Show, click, close, exposure and show-failure events reach the public
 * InteractionListener through the main handler, while render success and failure are forwarded
 * directly on the thread that raised them.
 */
package com.seldenix.union.ad.api.expressfeed;

import android.util.Log;
import android.view.View;

import com.seldenix.union.ad.Internal.SAAdLimitManager;
import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.feed.AbstractFeedAdWrapper;
import com.seldenix.union.ad.model.AdStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SAExpressFeedAd extends SABaseAd {
    /**
     * Final and set only by the constructor; every delegating method acts on this one wrapper.
     */
    private final AbstractFeedAdWrapper adWrapper;
    private InteractionListener interactionListener;
    /**
     * Run on the transition from WillPlay to Played, before the listener is notified; the manager
     * uses it to react to the first exposure of a load.
     */
    private Runnable showCallback;
    private SAVideoInteractionListener videoInteractionListener;

    public SAExpressFeedAd(AbstractFeedAdWrapper adWrapper, Boolean adFromCache) {
        super();
        this.adWrapper = adWrapper;
        this.adFromCache = adFromCache;
        this.status = AdStatus.Loaded;
        addListener();
    }

    private void addListener() {
        adWrapper.setInteractionListener(new AbstractFeedAdWrapper.InteractionListener() {
            @Override
            public void sa_feedAdDidClick() {

                // Events that arrive before the show transition are dropped, so a click is never
                // logged for an ad that has not been shown.
                if (SAExpressFeedAd.this.status != AdStatus.Played) return;

                Map<String, Object> map = new HashMap<>();
                // The sub request id is added only when the wrapper has one; otherwise the log map
                // stays empty.
                if (SAExpressFeedAd.this.adWrapper.getSub_uuid() != null) {
                    map.put("sub_crequestid", SAExpressFeedAd.this.adWrapper.getSub_uuid());
                }
                SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.ClickAd, SAExpressFeedAd.this.adWrapper.getUuid(), SAExpressFeedAd.this.adWrapper.getItem(), map);

                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    // The listener is read when the posted task runs, so a listener set after the
                    // event but before the task runs still receives it.
                    if (getInteractionListener() != null) {
                        Log.d("SAExpressFeedAd", "信息流广告点击，平台是：" + getPlatformName());
                        getInteractionListener().sa_feedAdDidClick();
                    }
                });
            }

            @Override
            public void sa_feedAdDidClose() {

                if (SAExpressFeedAd.this.status != AdStatus.Played) return;

                Map<String, Object> map = new HashMap<>();
                if (SAExpressFeedAd.this.adWrapper.getSub_uuid() != null) {
                    map.put("sub_crequestid", SAExpressFeedAd.this.adWrapper.getSub_uuid());
                }
                SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.CloseAd, SAExpressFeedAd.this.adWrapper.getUuid(), SAExpressFeedAd.this.adWrapper.getItem(), map);

                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (getInteractionListener() != null) {
                        Log.d("SAExpressFeedAd", "信息流广告点击关闭，平台是：" + getPlatformName());
                        getInteractionListener().sa_feedAdDidClose();
                    }
                });
            }

            @Override
            public void sa_feedAdDidExposure() {
                // Exposure is only forwarded, not logged, unlike click and close.
                if (SAExpressFeedAd.this.status != AdStatus.Played) return;
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (getInteractionListener() != null) {
                        Log.d("SAExpressFeedAd", "信息流广告曝光，平台是：" + getPlatformName());
                        getInteractionListener().sa_feedAdDidExposure();
                    }
                });
            }

            @Override
            public void sa_feedAdRenderSuccess() {
                // Runs on the caller's thread with no main-handler post and no status check.
                if (getInteractionListener() != null) {
                    getInteractionListener().sa_feedAdRenderSuccess();
                }
            }

            @Override
            public void sa_feedAdRenderFailure(SAError error) {
                if (getInteractionListener() != null) {
                    // The error is rebuilt into an AdError together with the wrapper's item before
                    // it is passed on.
                    getInteractionListener().sa_feedAdRenderFailure(SAError.buildAdError(SAExpressFeedAd.this.adWrapper.getItem(), error));
                }
            }

            public void sa_feedAdShowFail(SAError error) {
                // Show failure is reported to the wrapper first, whatever the status, and then
                // forwarded on the main handler.
                SAExpressFeedAd.this.adWrapper.reportAdShowFailStage(error);
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (getInteractionListener() != null) {
                        getInteractionListener().sa_feedAdShowFail(SAError.buildAdError(SAExpressFeedAd.this.adWrapper.getItem(), error));
                    }
                });
            }

            @Override
            public void sa_feedAdDidShow() {
                // Only the first show after render counts: the check and the switch to Played make
                // repeated show events return early, and a show event without a prior render is
                // ignored.
                if (SAExpressFeedAd.this.status != AdStatus.WillPlay) return;
                SAExpressFeedAd.this.status = AdStatus.Played;
                SAExpressFeedAd.this.adWrapper.reportAdDidShowStageFromCache(adFromCache);
                // The limit record is updated once for each ad that reaches Played, using that
                // ad's item.
                SAAdLimitManager.getInstance().updateRecord(SAExpressFeedAd.this.adWrapper.getItem());
                if (SAExpressFeedAd.this.showCallback != null) {
                    // Runs synchronously, before the listener post below.
                    SAExpressFeedAd.this.showCallback.run();
                }
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (SAExpressFeedAd.this.interactionListener != null) {
                        Log.d("SAExpressFeedAd", "信息流广告展示成功，平台是：" + getPlatformName());
                        SAExpressFeedAd.this.interactionListener.sa_feedAdDidShow();
                    }
                });
            }
        });
    }

    @Override
    public void destroy() {
        if (this.adWrapper != null) this.adWrapper.destroy();
    }

    @Override
    @Deprecated
    public List<AdError> getAdErrorList() {
        // Always null; errors for a feed load are kept by the manager's getAdErrorList.
        return null;
    }

    public View getAdView() {
        if (this.adWrapper != null) return this.adWrapper.getAdView();
        return null;
    }

    @Override
    public String getEcpm() {
        try {
            // Price times 100 as text, so 2.0 gives "200.0"; any exception returns an empty
            // string.
            return String.valueOf(adWrapper.getItem().getPrice() * 100.0f);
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
            // Any failure along the chain returns "-1".
            return adWrapper.getItem().getSlot().getHost().getPartner().getPlatform().getName();
        } catch (Exception e) {
            return "-1";
        }
    }


    public SAVideoInteractionListener getVideoInteractionListener() {
        return videoInteractionListener;
    }


    @Override
    public boolean isReady() {
        if (this.adWrapper == null) return false;
        boolean ready = this.adWrapper.ready();
        // Readiness is reported to the wrapper on every call.
        this.adWrapper.reportAdIsReadyStage(ready);
        return ready;
    }

    public void pause() {
        if (this.adWrapper != null) this.adWrapper.pause();
    }

    public void render() {
        if (this.adWrapper == null) return;
        // Render proceeds only from Loaded, so a second call sees WillPlay or Played and returns.
        if (this.status != AdStatus.Loaded) return;
        this.adWrapper.render();
        // Status becomes WillPlay only here, and that is the state the later show event needs in
        // order to move to Played.
        this.status = AdStatus.WillPlay;
        // The show stage is reported with the cache flag given at construction.
        this.adWrapper.reportAdShowStageFromCache(adFromCache);
    }

    public void resume() {
        if (this.adWrapper != null) this.adWrapper.resume();
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setShowCallback(Runnable showCallback) {
        this.showCallback = showCallback;
    }

    public void setVideoInteractionListener(SAVideoInteractionListener videoInteractionListener) {
        this.videoInteractionListener = videoInteractionListener;
    }

    public interface InteractionListener {
        void sa_feedAdDidExposure();

        void sa_feedAdDidShow();

        void sa_feedAdDidClose();

        void sa_feedAdDidClick();

        void sa_feedAdRenderSuccess();

        /**
         * @param adError 渲染错误信息
         */
        void sa_feedAdRenderFailure(AdError adError);

        /**
         * @param adError 广告展示错误信息
         */
        void sa_feedAdShowFail(AdError adError);
    }

}
