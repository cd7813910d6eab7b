package com.raldador.youzi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The discovery feed's own part: the ad items (seed "feedAds") placed among the videos of each
 * page of the discover list, the videos of the feed and of its ads as small MP4 files, and the
 * APKs that download ads offer; other files are State's.
 */
final class Feed {

    private final State state;
    private final JsonObject ads;
    private final Set<String> videos = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();

    Feed(State state, String base) {
        this.state = state;
        JsonObject seed;
        try (InputStream in = Feed.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json missing from the classpath");
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ads = seed.getAsJsonObject("feedAds");
        for (JsonElement e : seed.getAsJsonObject("discover").getAsJsonArray("videos")) {
            videos.add(name(e.getAsJsonObject().get("videoPath").getAsString()));
        }
        for (JsonElement e : ads.getAsJsonArray("items")) {
            JsonObject ad = e.getAsJsonObject().getAsJsonObject("ad");
            if (ad == null) continue;
            if (ad.has("materialVideo")) videos.add(name(ad.get("materialVideo").getAsString()));
            for (String url : new String[]{"materialJumpUrl", "startFailedUrl"}) {
                String apk = ad.has(url) ? name(ad.get(url).getAsString()) : "";
                if (apk.endsWith(".apk")) files.put(apk, Assets.zip("AndroidManifest.txt", "placeholder app " + apk));
            }
        }
    }

    /**
     * Puts an ad item after every "every" videos of each page, the ads taken in turn across the
     * whole list (page p starts where page p-1 left off); each ad item gets its own id, and a
     * video whose game is the one that an ad video promotes (its gameId), or none (id 0).
     */
    synchronized JsonArray withAds(JsonArray plates, int pageNumber, int pageSize) {
        int every = ads.get("every").getAsInt();
        JsonArray items = ads.getAsJsonArray("items");
        for (JsonElement p : plates) {
            JsonArray page = p.getAsJsonObject().getAsJsonArray("videos");
            JsonArray out = new JsonArray();
            int turn = pageNumber * (pageSize / every);
            for (int k = 0; k < page.size(); k++) {
                out.add(page.get(k));
                if ((k + 1) % every == 0) {
                    JsonObject ad = items.get(turn % items.size()).getAsJsonObject().deepCopy();
                    int id = 90000 + turn;
                    ad.addProperty("id", id);
                    ad.addProperty("videoId", id);
                    ad.addProperty("plateId", p.getAsJsonObject().get("id").getAsInt());
                    JsonObject video = ad.getAsJsonObject("video");
                    if (video.has("gameId")) video.add("game", State.dto(state.games.get(video.get("gameId").getAsInt())));
                    out.add(ad);
                    turn++;
                }
            }
            p.getAsJsonObject().add("videos", out);
        }
        return plates;
    }

    /** A feed video (named in the seed) as MP4, a download ad's APK, else State's file; null for none. */
    byte[] file(String name) {
        byte[] own = own(name);
        return own != null ? own : state.file(name);
    }

    private synchronized byte[] own(String name) {
        if (name.endsWith(".mp4") && videos.contains(name)) {
            return files.computeIfAbsent(name, Mp4::clip);
        }
        return files.get(name);
    }

    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
