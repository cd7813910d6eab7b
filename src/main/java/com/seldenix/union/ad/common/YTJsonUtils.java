/*
 * Reads single values from a Gson JsonObject and turns absent or mistyped data into defaults: 0
 * for numbers and "" for text. The numeric readers accept either a JSON number or a numeric
 * string.
 */
package com.seldenix.union.ad.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class YTJsonUtils {

    /**
     * Returns 0 for a missing key, a JSON null, an empty or unparseable string, or a boolean. For
     * example, {"p":"1.5"} gives 1.5f and {"p":true} gives 0.
     */
    public static float safeGetFloat(JsonObject jsonObject, String key) {
        JsonElement jsonElement = jsonObject.get(key);
        if (jsonElement == null || jsonElement.isJsonNull()) return 0;
        JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
        if (jsonPrimitive == null) return 0;
        if (jsonPrimitive.isNumber()) return jsonElement.getAsFloat();
        if (jsonPrimitive.isString()) {
            String s = jsonElement.getAsString();
            if (s == null || s.isEmpty()) return 0;
            try {
                return Float.parseFloat(s);
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * Follows the same rules as safeGetFloat but parses strings with Integer.parseInt, so a string
     * such as "3.7" fails to parse and yields 0.
     */
    public static int safeGetInt(JsonObject jsonObject, String key) {
        JsonElement jsonElement = jsonObject.get(key);
        if (jsonElement == null || jsonElement.isJsonNull()) return 0;
        JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
        if (jsonPrimitive == null) return 0;
        if (jsonPrimitive.isNumber()) return jsonElement.getAsInt();
        if (jsonPrimitive.isString()) {
            String s = jsonElement.getAsString();
            if (s == null || s.isEmpty()) return 0;
            try {
                return Integer.parseInt(s);
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * Returns only JSON strings. A number, boolean, null, object, array or missing key gives "",
     * so {"id":42} reads as an empty string.
     */
    public static String safeGetString(JsonObject jsonObject, String key) {
        JsonElement json = jsonObject.get(key);
        if (json == null || !json.isJsonPrimitive()) return "";
        JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
        if (jsonPrimitive == null) return "";
        if (jsonPrimitive.isString()) return json.getAsString();
        return "";
    }
}
