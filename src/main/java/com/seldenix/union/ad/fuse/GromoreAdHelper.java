package com.seldenix.union.ad.fuse;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.raldador.youzi.util.CommonUtil;

/**
 * The GroMore platform (adPlate 203): Pangle's SDK with its mediation, started with the app's
 * GroMore app id. FuseAdManager's requests run once it has started.
 */
class GromoreAdHelper {
    private static final SdkStartQueue queue = new SdkStartQueue();

    static void init(Application application, String appId, String pkgName) {
        if (!queue.begin()) return;
        TTAdSdk.init(application, new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .useMediation(true)
                .debug(false)
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                queue.ended();
            }

            @Override
            public void fail(int code, String msg) {
                CommonUtil.log("GromoreAdHelper", "init fail " + pkgName + ": " + code + " " + msg);
                queue.ended();
            }
        });
    }

    static void execute(Runnable task) {
        queue.execute(task);
    }
}
