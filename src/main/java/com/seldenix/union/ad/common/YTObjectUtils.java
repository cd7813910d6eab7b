/*
 * Copies chosen keys out of a map or a Gson object, and tests lists and maps for null or empty.
 */
package com.seldenix.union.ad.common;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YTObjectUtils {
    /**
     * Keys missing from source or mapped to null are left out, so the result may have fewer
     * entries than keys; a key listed twice still adds one entry.
     */
    public static Map<String, ?> dictionaryFrom(Map<String, ?> source, List<String> keys) {
        Map<String, Object> result = new HashMap<>();
        for (String key : keys) {
            Object obj = source.get(key);
            if (obj != null) result.put(key, obj);
        }
        return result;
    }

    /**
     * Each listed key must be present and hold a primitive: source.get returns null for a missing
     * key, and the getAsString call then throws.
     */
    public static Map<String, String> dictionaryFromJson(JsonObject source, List<String> keys) {
        Map<String, String> result = new HashMap<>();
        for (String key : keys) {
            String obj = source.get(key).getAsString();
            if (obj != null) result.put(key, obj);
        }
        return result;
    }

    public static boolean emptyArray(List<?> a) {
        return a == null || a.isEmpty();
    }

    public static boolean emptyDictionary(Map<?, ?> d) {
        return d == null || d.isEmpty();
    }
}
