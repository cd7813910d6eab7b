package com.seldenix.union.ad.core;

import android.app.Application;

import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.api.SAAllianceAdInitParams;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTHardwareInfoCollector;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the SDK's settings at init: the application first (SASDKManager reads it when it is first
 * made), then the app's id, channels, debug and key-event switch.
 */
public class AllianceSdkCore {
    private static final AllianceSdkCore INSTANCE = new AllianceSdkCore();

    private SAAllianceAdInitParams initParams = new SAAllianceAdInitParams.Builder().build();

    public static AllianceSdkCore getInstance() {
        return INSTANCE;
    }

    public SAAllianceAdInitParams getInitParams() {
        return initParams;
    }

    public void init(String appKey, Application application, SAAllianceAdInitParams params) {
        if (params != null) {
            initParams = params;
        }
        YTApplicationUtils.getInstance().setApplication(application);
        SASDKManager manager = SASDKManager.getInstance();
        manager.setAppId(appKey);
        manager.setAppBundle(application.getPackageName());
        manager.setDebug(initParams.getDebug());
        manager.setChannelId(initParams.getMainChannelId());
        manager.setChildChannelId(initParams.getChildChannelId());
        manager.getExtra().put(SASDKManager.SA_EXTRA_KEY_EVENT, initParams.isKeyEvent());
        YTHardwareInfoCollector.getInstance().start();
    }

    /**
     * One of the app's key events, as a stage log.
     */
    public static void reportKeyEvent(String key) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("appEvent", key);
        SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.KeyEvent, null, null, extra);
    }
}
