package com.seldenix.union.ad.fuse;

import android.app.Application;

import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SAAllianceAdInitCallback;
import com.seldenix.union.ad.api.SAAllianceAdInitParams;
import com.seldenix.union.ad.api.SAAllianceAdSdk;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.util.CommonUtil;

/**
 * The Youtui platform (adPlate 205): this SDK's own engine, started with the app's id at the ad
 * platform. FuseAdManager's requests run once the engine has its partners and strategies.
 */
class LemonAdHelper {
    private static final SdkStartQueue queue = new SdkStartQueue();

    static void init(Application application, String appId) {
        if (!queue.begin()) return;
        SAAllianceAdSdk.init(appId, application, new SAAllianceAdInitParams.Builder()
                .setMainChannelId(JsonObjectLog.getChannel())
                .setChildChannelId(JsonObjectLog.getSubChannel())
                .setKeyEvent(true)
                .setInitCallback(new SAAllianceAdInitCallback() {
                    @Override
                    public void onSuccess() {
                        queue.ended();
                    }

                    @Override
                    public void onError(AdError error) {
                        CommonUtil.log("LemonAdHelper", "init error " + error);
                        queue.ended();
                    }
                }).build());
    }

    static void execute(Runnable task) {
        queue.execute(task);
    }
}
