/*
 * Stand-in for the ad platform of the ad library (com.seldenix.union.ad): the service that tells
 * the SDK which ad networks the app uses (partners) and how each ad slot loads (strategies), and
 * that receives the SDK's stage logs. Its configuration is ad-platform.json; the replies use the
 * platform's envelope {"code","message","data"}, where code 2000 is success.
 */
package com.raldador.youzi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AdPlatform {
    private static final int OK = 2000;
    private static final int BAD_REQUEST = 4001;

    private final JsonObject config;
    private final List<Map<String, String>> stageLogs = new ArrayList<>();

    AdPlatform() {
        try (InputStream in = AdPlatform.class.getResourceAsStream("/ad-platform.json")) {
            if (in == null) throw new IllegalStateException("ad-platform.json missing from the classpath");
            config = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET getad/request/adPlatformAppId?appId= : the networks enabled for the app. */
    JsonObject partners(Req r) {
        if (r.q("appId", "").isEmpty()) return envelope(BAD_REQUEST, "appId required", new JsonArray());
        return envelope(OK, "ok", config.getAsJsonArray("partners").deepCopy());
    }

    /** GET getad/request/adOriginHandle?appId=... : one strategy per slot of the app. */
    JsonObject strategies(Req r) {
        if (r.q("appId", "").isEmpty()) return envelope(BAD_REQUEST, "appId required", new JsonArray());
        return envelope(OK, "ok", config.getAsJsonArray("strategies").deepCopy());
    }

    /** The app's id and slot ids at the platform, by the app's AdId field names. */
    JsonObject appSlots() {
        return config.getAsJsonObject("appSlots").deepCopy();
    }

    /** GET stat/ikanstat/exposure?... : one stage log; it must name its stage in "value". */
    synchronized JsonObject exposure(Req r) {
        String value = r.q("value", "");
        try {
            if (!JsonParser.parseString(value).getAsJsonObject().has("stage")) throw new IllegalStateException();
        } catch (RuntimeException e) {
            return envelope(BAD_REQUEST, "value must name a stage", new JsonObject());
        }
        stageLogs.add(r.query);
        JsonObject data = new JsonObject();
        data.addProperty("count", stageLogs.size());
        return envelope(OK, "ok", data);
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        // the SDK drops a reply without data, so errors carry an empty one
        o.add("data", data);
        return o;
    }
}
