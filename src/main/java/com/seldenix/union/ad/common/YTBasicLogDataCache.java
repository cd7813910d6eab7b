/*
 * Builds the app fields (os, OS version, brand, model, package, app version) once on first use and
 * keeps them. getReqBase returns a copy of just those fields. getLogBase returns a copy with
 * network and device fields from YTHardwareInfoCollector added, read fresh on each call.
 */
package com.seldenix.union.ad.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The device and app fields that every platform request (getReqBase) and every stage log
 * (getLogBase) starts from. Each call gives a new map that the caller may fill.
 */
public class YTBasicLogDataCache {
    private static final YTBasicLogDataCache INSTANCE = new YTBasicLogDataCache();

    /**
     * Kept after the first build, so if the application context was not set yet at that point, pkg
     * and appver stay missing for the rest of the process.
     */
    private Map<String, Object> appFields;

    public static YTBasicLogDataCache getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getReqBase() {
        // A copy, so a caller filling it does not change the cached fields.
        return new HashMap<>(appFields());
    }

    public Map<String, Object> getLogBase() {
        Map<String, Object> data = new HashMap<>(appFields());
        YTHardwareInfoCollector hardware = YTHardwareInfoCollector.getInstance();
        putIfSet(data, "network", hardware.getNetwork());
        putIfSet(data, "carrier", hardware.getCarrier());
        putIfSet(data, "resolution", hardware.getResolution());
        putIfSet(data, "mac", hardware.getMac());
        putIfSet(data, "ipv4", hardware.getIpv4());
        putIfSet(data, "ipv6", hardware.getIpv6());
        return data;
    }

    /**
     * Synchronized so that two threads calling at the same time build the map only once.
     */
    private synchronized Map<String, Object> appFields() {
        if (appFields == null) {
            Map<String, Object> fields = new HashMap<>();
            fields.put("os", "android");
            fields.put("osv", Build.VERSION.RELEASE);
            fields.put("brand", Build.BRAND);
            fields.put("model", Build.MODEL);
            Context context = YTApplicationUtils.getInstance().getContext();
            if (context != null) {
                fields.put("pkg", context.getPackageName());
                try {
                    // If this lookup throws, appver is left out and the other fields are kept.
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    fields.put("appver", info.versionName);
                } catch (Exception ignored) {
                }
            }
            appFields = fields;
        }
        return appFields;
    }

    /**
     * A null value leaves the key absent instead of mapped to null.
     */
    private static void putIfSet(Map<String, Object> data, String key, String value) {
        if (value != null) {
            data.put(key, value);
        }
    }
}
