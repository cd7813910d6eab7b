/*
 * Saves an object as one JSON string under the name "YTAdSDK" through AdSdkBootstrap and loads it
 * back as a String-to-Object map, using the context held by YTApplicationUtils. load always
 * returns a map, which is empty when the stored value is missing, empty or unparseable.
 */
package com.seldenix.union.ad.common;

import android.content.Context;

import com.seldenix.union.ad.storage.AdSdkBootstrap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class YTPersistenceUtils {
    private static final String YT_FILE_NAME = "YTAdSDK";

    public static Map<String, Object> load() {
        Context context = YTApplicationUtils.getInstance().getContext();
        String json = AdSdkBootstrap.readString(context, YT_FILE_NAME, "");
        Map<String, Object> map = new HashMap<>();
        if (json == null || json == "") return map;
        Gson gson = new Gson();
        try {
            // Gson reads numbers back as Double and nested objects as maps, so a stored int 3
            // loads as 3.0.
            Map<String, Object> m = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
            if (m != null) map = m;
        } catch (Exception exception) {

        }
        return map;
    }

    /**
     * Replaces the whole stored value. A null data stores the text null, which load then returns
     * as an empty map.
     */
    public static void persist(Object data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        Context context = YTApplicationUtils.getInstance().getContext();
        AdSdkBootstrap.writeString(context, YT_FILE_NAME, json);
    }
}
