/*
 * Abstract base for ads. Each instance gets a random uuid, a stage timer, a cache flag and a
 * status that starts at AdStatus.None, while subclasses report readiness, eCPM and errors.
 */
package com.seldenix.union.ad.api;

import com.seldenix.union.ad.Internal.SAStageTimer;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.common.YTCommonUtils;
import com.seldenix.union.ad.model.AdStatus;

import java.util.List;

/**
 * 广告总父类
 */
public abstract class SABaseAd {

    public final String uuid = YTCommonUtils.randomUUID();

    public boolean adFromCache = false;
    public SAStageTimer timer = new SAStageTimer();
    public AdStatus status = AdStatus.None;

    public abstract boolean isReady();

    public abstract String getEcpm();

    public abstract List<AdError> getAdErrorList();

    public void destroy(){}

    /**
     * Returns "-1" unless a subclass overrides it; destroy above does nothing by default.
     */
    public String getPlatformName(){
        return "-1";
    }

    public interface LoadListener {

        void onLoaded();

        void onError(AdError adError);
    }
}
