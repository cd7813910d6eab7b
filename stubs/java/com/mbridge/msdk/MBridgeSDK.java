package com.mbridge.msdk;

import adstub.AdPlaceholder;
import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Mintegral's MBridgeSDK (the SDK is not served by a registry here; its ads are
 * stand-ins with a plain placeholder creative). init reports success on the main looper.
 */
public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        return new HashMap<>();
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        if (listener != null) {
            AdPlaceholder.post(listener::onInitSuccess);
        }
    }

    public void updateDialogWeakActivity(WeakReference<Activity> activity) {
    }
}
