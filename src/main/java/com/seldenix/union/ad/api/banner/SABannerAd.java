/*
 * Loads one banner ad for a slot through AdLoader and exposes the resulting wrapper's view, price
 * and platform name. load moves status from None to Loading and passes the held context to the
 * loader as the root activity. When a result arrives, it stores the wrapper and reports success or
 * failure to the LoadListener on the main handler. Only a successful result sets status to Loaded,
 * logs the has-ad stage with the timer's cost and attaches the interaction listener. render,
 * getAdView, isReady and destroy all delegate to the stored wrapper, so they act only after load
 * has delivered one.
 */
package com.seldenix.union.ad.api.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdLoader;
import com.seldenix.union.ad.banner.AbstractBannerAdWrapper;
import com.seldenix.union.ad.model.AdType;
import com.seldenix.union.ad.model.AdStatus;

import java.lang.ref.WeakReference;
import java.util.List;

public class SABannerAd extends SABaseAd {

    private String slotId;
    /**
     * Held weakly so the ad does not keep the context alive; getContext returns null once it is
     * collected, and load then leaves the root activity out of the options.
     */
    private WeakReference<Context> contextWeakReference;
    private SABaseAd.LoadListener loadListener;
    private AbstractBannerAdWrapper bannerAdWrapper;
    /**
     * Filled by the loader's error-list callback during load; null until that callback runs.
     */
    private List<AdError> errorInfoList;


    public SABannerAd(String slotId, Context context, LoadListener loadListener) {
        super();
        this.slotId = slotId;
        this.loadListener = loadListener;
        this.contextWeakReference = new WeakReference<>(context);
    }

    private void addAdListener() {
        bannerAdWrapper.setInteractionListener(new AbstractBannerAdWrapper.InteractionListener() {
            @Override
            public void sa_bannerDidExposure() {
            }

            @Override
            public void sa_bannerDidClick() {

            }

            @Override
            public void sa_bannerDidClose() {
            }

            @Override
            public void sa_bannerDidShow() {

            }

            public void sa_bannerRenderFailure(SAError error) {
            }

            public void sa_bannerRenderSuccess() {
            }

            @Override
            public void sa_bannerShowFail(SAError error) {
            }
        });
    }

    @Override
    public void destroy() {
        // Does nothing when no wrapper has been stored yet.
        if (this.bannerAdWrapper != null) this.bannerAdWrapper.destroy();
    }

    @Override
    public List<AdError> getAdErrorList() {
        return this.errorInfoList;
    }

    public View getAdView() {
        if (this.bannerAdWrapper == null) return null;
        return this.bannerAdWrapper.getAdView();
    }

    public Context getContext() {
        return contextWeakReference.get();
    }

    @Override
    public String getEcpm() {
        if (this.bannerAdWrapper == null) return "";
        // Price from the wrapper's item times 100, as text: a price of 1.5 gives "150.0". An empty
        // string means no wrapper has been stored.
        return String.valueOf(bannerAdWrapper.getItem().getPrice() * 100.0f);
    }

    @Override
    public String getPlatformName() {
        // Any exception along the chain, including a missing wrapper or link, yields "-1" instead
        // of a name.
        try {
            return bannerAdWrapper.getItem().getSlot().getHost().getPartner().getPlatform().getName();
        } catch (Exception e) {
            return "-1";
        }
    }

    @Override
    public boolean isReady() {
        if (this.bannerAdWrapper == null) {
            return false;
        }
        boolean ready = this.bannerAdWrapper.ready();
        // Each call reports the readiness stage, so polling isReady reports it once per poll.
        this.bannerAdWrapper.reportAdIsReadyStage(ready);
        return ready;
    }

    public void load() {

        // Only the first call starts a load; any later call finds a status other than None and
        // returns.
        if (this.status != AdStatus.None) return;

        this.status = AdStatus.Loading;

        this.timer.stageTimerStart();
        AdLoader.load(slotId,
                this.uuid,
                AdType.Banner,
                map -> {
                    // The root activity is put in the loader options only while the context is
                    // still reachable.
                    if (getContext() != null)
                        map.put("sa_ad_root_activity", getContext());
                },
                errorList -> {
                    this.errorInfoList = errorList;
                },
                (fromCache, adWrapper, error) -> {

                    // Stored before the error check, so the failure log's getPlatformName can read
                    // this wrapper as well.
                    bannerAdWrapper = (AbstractBannerAdWrapper) adWrapper;

                    this.adFromCache = fromCache;

                    if (error != null) {
                        // Listener calls are posted to the main handler, so onError and onLoaded
                        // reach the caller there whichever thread the loader calls back on.
                        YTMainHandlerUtils.safePostAtMainHandler(() -> {
                            Log.d("SABannerAd", "横幅广告加载失败，错误码是：" + error.getCode() + "，错误信息是：" + error.getMessage() + "，平台是：" + getPlatformName());
                            loadListener.onError(SAError.buildAdError(null, error));
                        });
                    } else {
                        this.status = AdStatus.Loaded;
                        // Logged with the stage timer's extra data, measured from the
                        // stageTimerStart call in load.
                        SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.FlowResponseHasAd, this.uuid, bannerAdWrapper.getItem(), this.timer.extraDataWithCost());

                        this.addAdListener();

                        YTMainHandlerUtils.safePostAtMainHandler(() -> {
                            Log.d("SABannerAd", "横幅广告加载成功，平台是：" + getPlatformName());
                            loadListener.onLoaded();

                        });
                    }
                });
    }

    public void render() {
        // Requires a completed load, because the wrapper is dereferenced without a null check.
        bannerAdWrapper.render();
    }

    public void setContext(Context context) {
        // Replaces the weak reference; only a later load puts the new context into the loader
        // options.
        this.contextWeakReference = new WeakReference<>(context);
    }

    public interface InteractionListener {
        void sa_bannerDidExposure();

        void sa_bannerDidShow();

        void sa_bannerDidClose();

        void sa_bannerDidClick();

        void sa_bannerRenderSuccess();

        void sa_bannerRenderFailure();
    }

}
