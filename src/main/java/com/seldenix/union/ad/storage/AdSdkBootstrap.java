package com.seldenix.union.ad.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.api.SAAllianceAdInitCallback;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.common.YTTimeUtils;
import com.seldenix.union.ad.core.AllianceSdkCore;

/**
 * Starts the SDK once AllianceSdkCore has taken its settings, and keeps its small persistent
 * values (SharedPreferences "sa_ad_sdk").
 */
public class AdSdkBootstrap {
    private static final String PREFS = "sa_ad_sdk";
    private static final String FIRST_LAUNCH_TIME = "first_launch_time";

    /**
     * Partners first (their SDKs set up), then the strategies; the init callback hears the end of
     * it on the main thread.
     */
    public static void start() {
        getFirstLaunchTime(YTApplicationUtils.getInstance().getContext());
        SASDKManager manager = SASDKManager.getInstance();
        manager.pushLogData(SASDKManager.SASDKStage.SDKInit, null, null, null);
        manager.setupPartners(error -> {
            if (error != null) {
                finish(error);
                return;
            }
            manager.fetchStrategies(1, (data, strategyError) -> {
                if (strategyError == null) {
                    manager.handleStrategies(data);
                }
                finish(strategyError);
            });
        });
    }

    private static void finish(SAError error) {
        SAAllianceAdInitCallback callback = AllianceSdkCore.getInstance().getInitParams().getCallback();
        if (callback != null) {
            YTMainHandlerUtils.safePostAtMainHandler(() -> {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(SAError.buildAdError(null, error));
                }
            });
        }
    }

    /**
     * The time of the first start of the SDK on this device, recorded at that first call.
     */
    public static long getFirstLaunchTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long time = prefs.getLong(FIRST_LAUNCH_TIME, 0);
        if (time == 0) {
            time = YTTimeUtils.currentTimestampMS();
            prefs.edit().putLong(FIRST_LAUNCH_TIME, time).apply();
        }
        return time;
    }

    public static String readString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void writeString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
