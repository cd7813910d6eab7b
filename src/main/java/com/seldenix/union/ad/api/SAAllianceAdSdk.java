/*
 * Static entry point for SDK startup and key-event reporting. init records two event names that
 * reportKeyEvent will drop, then init_continue starts the core and the storage bootstrap, logging
 * a failure instead of throwing it. reportKeyEvent forwards a key to the core only when the key is
 * non-empty, the "__key_event__" flag in the SDK extra map is true and the key is not forbidden.
 */
package com.seldenix.union.ad.api;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.seldenix.union.ad.Internal.SAPreCacheAdManager;
import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.core.AllianceSdkCore;
import com.seldenix.union.ad.storage.AdSdkBootstrap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SAAllianceAdSdk {

    /**
     * Event keys that reportKeyEvent refuses to forward; init fills the list, so before init
     * nothing is blocked.
     */
    private static List<String> SA_FORBIDDEN_KEY_EVENTS = new ArrayList<>();

    /**
     * 初始化sdk.
     *
     * @param application 初始化
     * @param initParam   初始化参数
     */
    public static void init(String appKey, Application application, SAAllianceAdInitParams initParam) {
        SA_FORBIDDEN_KEY_EVENTS.add("activation");
        SA_FORBIDDEN_KEY_EVENTS.add("app_launch");
        init_continue(appKey, application, initParam);
    }

    /**
     * 上报app退出事件
     */
    public static void reportExitApp() {
    }

    /**
     * 上报关键事件
     *
     * @param key 关键key
     */
    public static void reportKeyEvent(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Map<String, Object> map = SASDKManager.getInstance().getExtra();
        // Unboxes the stored flag; reporting goes on only when it is true.
        boolean keyEvent = (boolean) map.get("__key_event__");
        if (!keyEvent) {
            return;
        }
        if (SA_FORBIDDEN_KEY_EVENTS.contains(key)) {
            return;
        }
        AllianceSdkCore.reportKeyEvent(key);
    }

    /**
     * 广告预缓存，当前需要在init之后调用方可生效
     * @param config 预缓存配置信息
     */
    public static void setPreCacheConfig(SAPreCacheConfig config) {
        SAPreCacheAdManager.getInstance().setPreCacheConfig(config);
    }

    /**
     * 初始化联盟SDK核心
     *
     * @param application 初始化
     * @param initParam   初始化参数
     */
    public static void init_continue(String appKey, Application application, SAAllianceAdInitParams initParam) {
        // A null application makes init a silent no-op.
        if (application == null) {
            return;
        }
        try {
            // The bootstrap starts only after core init returns without throwing; an exception
            // from either call is logged and swallowed.
            AllianceSdkCore.getInstance().init(appKey, application, initParam);
            AdSdkBootstrap.start();
        } catch (Exception e) {
            Log.e("SAAllianceAdSdk", "SDK core init failed", e);
        }
    }
}
