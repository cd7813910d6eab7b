/*
 * Loads a batch of feed ads for one slot and hands them to one load listener as SANativeAdData
 * objects. loadAd only starts from the idle status and posts the work to the main handler.
 * loadExecutor asks AdLoader for the ads, and its result callback stores the items, sets the
 * status, and posts success or failure back to the main thread. A shared exposure flag makes the
 * first show of any ad in a batch update the slot's strategy record and preload the exposure cache
 * exactly once. destroy returns the object to idle so it can load again.
 */
package com.seldenix.union.ad.api.unifiedfeed;

import android.app.Activity;
import android.util.Log;

import com.seldenix.union.ad.Internal.SAAdLimitManager;
import com.seldenix.union.ad.Internal.SAPreCacheAdManager;
import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.Internal.SAStageTimer;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTCommonUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdLoader;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdType;
import com.seldenix.union.ad.model.AdStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一信息流广告对象
 */
public class SAUnifiedAd {
    private NativeUnifiedConfig nativeUnifiedConfig;

    private static final int DEFAULT_AD_COUNT = 1;
    /**
     * Supplies, through extraDataWithCost, the extra data attached to the FlowResponseHasAd log.
     */
    private SAStageTimer timer = new SAStageTimer();
    /**
     * Lifecycle: None, then Loading, then Loaded, or back to None on error; destroy resets it to
     * None.
     */
    private AdStatus status = AdStatus.None;

    /**
     * On the first load this holds the loader's own list reference; later loads clear and refill
     * that same list.
     */
    private List<FeedAdItem> saAbstractFatAdWrapperList;
    /**
     * The last item iterated; its getItem() feeds the FlowResponseHasAd log.
     */
    private FeedAdItem saAbstractAdLoaderWrapper;

    private String slotId;
    private String uuid;

    private List<AdError> errorList;

    private List<Boolean> fromCache;

    private NativeAdLoadListener nativeAdLoadListener;
    /**
     * Reset at the start of each load, so exposure bookkeeping runs once per batch rather than
     * once per ad.
     */
    private boolean didExposure = false;

    public SAUnifiedAd(String slotId) {
        this.slotId = slotId;
    }

    /**
     * 添加广告加载的monitor
     *
     * @param unifiedAdLoadListener
     */
    public void addNativeAdLoadListener(NativeAdLoadListener unifiedAdLoadListener) {
        // Only one listener is kept; each call replaces the previous one.
        this.nativeAdLoadListener = unifiedAdLoadListener;
    }



    /**
     * 请求广告接口
     *
     * @param activity
     */
    public void loadAd(final Activity activity) {
        loadAd(activity, DEFAULT_AD_COUNT);
    }

    /**
     * 设置个性化参数配置
     *
     * @param nativeUnifiedConfig
     */
    public void setNativeUnifiedConfig(NativeUnifiedConfig nativeUnifiedConfig) {
        this.nativeUnifiedConfig = nativeUnifiedConfig;
    }

    /**
     * 请求广告接口
     *
     * @param activity
     * @param count    请求数量
     */
    public void loadAd(final Activity activity, int count) {
        loadAd(activity, count, null);
    }

    /**
     * 请求广告接口
     *
     * @param activity
     * @param count    请求数量
     * @param listener 加载回调
     */
    public void loadAd(final Activity activity, int count, NativeAdLoadListener listener) {
        // A null listener keeps whichever listener was added earlier.
        if (listener != null) {
            addNativeAdLoadListener(listener);
        }
        // Without a listener there is nowhere to report, so the call does nothing.
        if (nativeAdLoadListener == null) return;
        // Calls made while Loading or Loaded are ignored. After a success, another load needs
        // destroy first, and then a listener must be added again.
        if (this.status != AdStatus.None) return;
        status = AdStatus.Loading;
        // The status is set synchronously before posting, so a second call made before the posted
        // work runs returns at the status check.
        YTMainHandlerUtils.safePostAtMainHandler(() -> {
            loadExecutor(activity, count);
        });
    }

    /**
     * 加载器请求广告
     *
     * @param activity
     */
    private void loadExecutor(final Activity activity, int count) {
        // A fresh uuid per load, used both for the request and for its response log.
        uuid = YTCommonUtils.randomUUID();
        didExposure = false;
        AdLoader.loadAds(slotId, count, uuid, AdType.Feed, (map -> {

            // Request options passed to the loader; the same three keys are sent again for the
            // exposure preload.
            map.put("sa_ad_render_type", true);
            map.put("sa_ad_video_muted", true);
            map.put("sa_ad_root_activity", activity);

        }), (errors -> {
            // Kept for getAdErrorList and replaced on each error callback.
            errorList = errors;
        }), (fromCache, adWrappers, error) -> {
            if (this.saAbstractFatAdWrapperList == null) {
                this.saAbstractFatAdWrapperList = adWrappers;
            } else {
                this.saAbstractFatAdWrapperList.clear();
                this.saAbstractFatAdWrapperList.addAll(adWrappers);
            }
            this.fromCache = fromCache;
            if (error != null) {
                status = AdStatus.None;
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    // Only logs the error once per returned item and moves
                    // saAbstractAdLoaderWrapper; the listener is told once below.
                    for (FeedAdItem oatAbstractAdLoaderWrapper : this.saAbstractFatAdWrapperList) {
                        this.saAbstractAdLoaderWrapper = oatAbstractAdLoaderWrapper;
                        Log.d("SAUnifiedAd", "信息流广告加载失败，错误信息是：" + error.getMessage() + " " + "错误码是：" + error.getCode());

                    }
                    // Status is already None, so the caller may retry loadAd after this error.
                    if (nativeAdLoadListener != null) nativeAdLoadListener.onLoadError(SAError.buildAdError(null, error));
                });
            } else {
                // Stays Loaded until destroy resets it.
                status = AdStatus.Loaded;
                List<SANativeAdData> list = new ArrayList<>();
                if (this.saAbstractFatAdWrapperList != null) {
                    for (FeedAdItem oatAbstractAdLoaderWrapper : this.saAbstractFatAdWrapperList) {
                        this.saAbstractAdLoaderWrapper = oatAbstractAdLoaderWrapper;
                        // Assumes each item from a Feed load is a NativeAdWrapper; any other type
                        // throws ClassCastException.
                        NativeAdWrapper nativeAdWrapper = (NativeAdWrapper) oatAbstractAdLoaderWrapper;
                        SANativeAdData ttNativeAdViewData = new SANativeAdData(nativeAdWrapper);
                        // All ads in the batch share didExposure, so only the first show among
                        // them runs the block.
                        ttNativeAdViewData.setShowCallback(() -> {
                            if (!didExposure) {
                                didExposure = true;
                                // Records the slot's strategy use, then preloads the exposure
                                // cache with the same options as the original request.
                                SAAdLimitManager.getInstance().updateStrategyRecord(SASDKManager.getInstance().strategy(slotId));
                                SAPreCacheAdManager.getInstance().preLoadExposureCache(slotId, (map -> {

                                    map.put("sa_ad_render_type", true);
                                    map.put("sa_ad_video_muted", true);
                                    map.put("sa_ad_root_activity", activity);

                                }));
                            }
                        });
                        list.add(ttNativeAdViewData);
                        Log.d("SAUnifiedAd", "信息流广告加载成功，平台是：" + ttNativeAdViewData.getPlatformName());
                    }
                    // Logged only when at least one ad was wrapped, using the last item's data.
                    if (!list.isEmpty()) {
                        SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.FlowResponseHasAd, uuid, this.saAbstractAdLoaderWrapper.getItem(), timer.extraDataWithCost());
                    }
                }
                // Posted even when the list is empty, for example when the loader returned no
                // items.
                YTMainHandlerUtils.safePostAtMainHandler(() -> {
                    if (nativeAdLoadListener != null) nativeAdLoadListener.onLoadSuccess(list);
                });
            }
        });
    }


    /**
     * Also drops the listener, so a later loadAd needs a new listener before it will start.
     */
    public void destroy() {
        this.nativeAdLoadListener = null;
        if (this.saAbstractFatAdWrapperList != null)
            this.saAbstractFatAdWrapperList.clear();
        this.saAbstractAdLoaderWrapper = null;
        this.status = AdStatus.None;
    }


    public List<AdError> getAdErrorList() {
        // Null until the loader first reports errors.
        return errorList;
    }

    /**
     * 广告的回调监听
     */
    public interface NativeAdLoadListener {

        /**
         * 广告加载成功
         *
         * @param ads
         */
        void onLoadSuccess(List<SANativeAdData> ads);

        /**
         * 广告加载失败
         *
         * @param adError
         */
        void onLoadError(AdError adError);
    }


}
