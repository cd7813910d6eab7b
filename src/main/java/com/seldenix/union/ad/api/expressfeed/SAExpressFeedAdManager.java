/*
 * Loads a batch of feed ads for one slot and turns each result into an SAExpressFeedAd for the
 * caller. loadExpressFeedAd starts a fresh request id and timer, fills the loader options from the
 * activity, mute flag and size set beforehand, and posts the outcome to the LoadListener on the
 * main handler. convertFeedAd pairs each item with its from-cache flag, logs the has-ad stage
 * once, and gives every ad a show callback that shares the didExposure flag. Because of that
 * shared flag, only the first ad shown after the latest load updates the strategy record and
 * starts exposure pre-caching. setActivity and setLoadListener must be called before a load, since
 * the option filler and the result post dereference both.
 */
package com.seldenix.union.ad.api.expressfeed;

import android.app.Activity;

import com.seldenix.union.ad.Internal.SAAdLimitManager;
import com.seldenix.union.ad.Internal.SAPreCacheAdManager;
import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.Internal.SAStageTimer;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SAAdSize;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTCommonUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdLoader;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdWrapper;
import com.seldenix.union.ad.model.AdType;
import com.seldenix.union.ad.model.AdStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SAExpressFeedAdManager {

    private String slotId;
    private SAAdSize adSize;
    private LoadListener loadListener;
    private WeakReference<Activity> activityWeakReference;
    private AdStatus status;
    private SAStageTimer timer;
    private String uuid;
    private boolean muted;
    private List<AdError> errorInfoList;
    /**
     * Shared by all ads from the latest load and reset by each loadExpressFeedAd, so ads from an
     * earlier batch also see the reset value.
     */
    private boolean didExposure = false;

    public SAExpressFeedAdManager(String slotId) {
        this.status = AdStatus.None;
        this.timer = new SAStageTimer();
        this.slotId = slotId;
    }

    /**
     * Both lists are indexed together, so fromCacheList needs at least as many entries as
     * flowAdItemList; an empty item list logs nothing and returns an empty list.
     */
    private List<SAExpressFeedAd> convertFeedAd(List<FeedAdItem> flowAdItemList, List<Boolean> fromCacheList) {
        List<SAExpressFeedAd> result = new ArrayList<>();
        boolean hasAd = false;
        for (int i = 0; i < flowAdItemList.size(); i++) {
            FeedAdItem item = flowAdItemList.get(i);
            boolean fromCache = fromCacheList.get(i);

            // Ads served from cache get the current activity
            if (fromCache) {
                AbstractFeedAdWrapper adWrapper = (AbstractFeedAdWrapper) item;
                // The activity is read at conversion time and may be null if it has already been
                // collected.
                adWrapper.setActivity(this.getActivity());
            }
            // hasAd turns true on the first item, so the has-ad stage is logged once per result,
            // with the first item and the cost since stageTimerStart.
            if (!hasAd) {
                hasAd = true;
                SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.FlowResponseHasAd, this.uuid, item.getItem(), this.timer.extraDataWithCost());
            }

            SAExpressFeedAd expressFeedAd = new SAExpressFeedAd((AbstractFeedAdWrapper) item, fromCache);
            // Only the first shown ad of a load updates the strategy record and pre-caches on exposure
            expressFeedAd.setShowCallback(() -> {
                if (!didExposure) {
                    didExposure = true;
                    SAAdLimitManager.getInstance().updateStrategyRecord(SASDKManager.getInstance().strategy(slotId));
                    // The pre-cache options are built the same way as the load options but read at
                    // exposure time, so any mute, size or activity change made after loading is
                    // used here.
                    SAPreCacheAdManager.getInstance().preLoadExposureCache(slotId, map -> {
                        map.put("sa_ad_render_type", false);
                        if (getActivity() != null) map.put("sa_ad_root_activity", getActivity());
                        map.put("sa_ad_video_muted", isMuted());
                        if (adSize != null) map.put("sa_ad_size_key", adSize);
                    });
                }
            });
            result.add(expressFeedAd);
        }
        return result;
    }

    public Activity getActivity() {
        // Throws if setActivity was never called, since the reference is dereferenced directly,
        // and returns null once the activity has been collected.
        return activityWeakReference.get();
    }

    public List<AdError> getAdErrorList() {
        return this.errorInfoList;
    }

    public SAAdSize getAdSize() {
        return adSize;
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    public boolean isMuted() {
        return muted;
    }

    public void loadExpressFeedAd(int n) {

        // Each load gets a new uuid, which the has-ad log in convertFeedAd uses.
        this.uuid = YTCommonUtils.randomUUID();
        this.timer.stageTimerStart();

        this.didExposure = false;

        AdLoader.loadAds(this.slotId,
                n,
                this.uuid,
                AdType.Feed,
                map -> {
                    // Every request from this manager sets the render type to false.
                    map.put("sa_ad_render_type", false);
                    if (getActivity() != null) map.put("sa_ad_root_activity", getActivity());
                    map.put("sa_ad_video_muted", isMuted());
                    if (adSize != null) map.put("sa_ad_size_key", adSize);
                },
                list -> {
                    this.errorInfoList = list;
                },
                (cacheList, placementList, error) ->
                        YTMainHandlerUtils.safePostAtMainHandler(() -> {
                            if (error != null) {
                                // On error the item list is not converted and no has-ad stage is
                                // logged.
                                this.loadListener.onError(SAError.buildAdError(null, error));
                            } else {
                                this.loadListener.onExpressFeedAdLoad(convertFeedAd(placementList, cacheList));
                            }
                        })
        );
    }

    public void setActivity(Activity activity) {
        // Held weakly; a replaced activity is used by the next load, by later cache conversions
        // and by exposure pre-caching.
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public void setAdSize(SAAdSize adSize) {
        this.adSize = adSize;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }


    public interface LoadListener {
        void onExpressFeedAdLoad(List<SAExpressFeedAd> list);

        /**
         * @param adError 广告加载错误信息
         */
        void onError(AdError adError);
    }
}
