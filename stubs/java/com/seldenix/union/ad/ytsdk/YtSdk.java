/*
 * Stand-in for the Youtui ad client (the ad library's own network, adPlate 205), whose ad service
 * cannot be had. Only the members the Youtui adapters (ad/youtui) call; its ads are plain
 * placeholder views.
 */
package com.seldenix.union.ad.ytsdk;

import android.app.Activity;
import android.app.Application;

public final class YtSdk {
    private static final YtSdk INSTANCE = new YtSdk();

    private Application application;

    private YtSdk() {
    }

    public static void init(String appId, Application application, YtConfig config) {
        INSTANCE.application = application;
    }

    public static YtSdk getInstance() {
        return INSTANCE;
    }

    /**
     * An ad object for one load; without an activity its views use the application.
     */
    public YtAd createAd(Activity activity) {
        return new YtAd(activity != null ? activity : application);
    }
}
