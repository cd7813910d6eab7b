package com.raldador.youzi.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server's in-memory state, seeded from seed.json, and the computations behind each endpoint.
 * Every public-facing method is synchronized on this object.
 */
final class State {

    static final class User {
        final String did;
        final String userId;
        String nickName, head, subChannel, token;
        final long appfl, appsepfl;
        int loginTimes, lotteryNumber, adNumber, currency;
        /** Ranking totals: points, ads watched, seconds played. */
        int points, ads;
        long second;
        /** Profile details: sex 0 female, 1 male, -1 unknown. */
        int sex = -1;
        String birthday = "", constellation = "", address = "";
        final Set<String> follows = new LinkedHashSet<>();
        final Set<Integer> played = new LinkedHashSet<>();
        final List<JsonObject> messages = new ArrayList<>();
        final Map<String, Integer> bought = new HashMap<>();
        /** Lottery numbers, prizes in the bag and exchange orders (see Lottery, Exchange). */
        final List<JsonObject> lotteryNos = new ArrayList<>(), bag = new ArrayList<>(), orders = new ArrayList<>();
        final Map<String, String> device = new LinkedHashMap<>();
        /** Coin records, oldest first: {name, number, type "+" or "-", createDt}. */
        final List<JsonObject> ledger = new ArrayList<>();
        int noteCursor;

        User(String did, String userId, long now) {
            this.did = did;
            this.userId = userId;
            this.appfl = now;
            this.appsepfl = now;
        }
    }

    /** AdId slot fields: answered from the slot ids of the user's ad platform (adPlate), empty for others. */
    private static final String[] AD_SLOTS = {"adAppId", "growthStaffId", "firstSplashAd", "splashAd", "rewardAd",
            "rewardAdHor", "insertAdAfterSplash", "insertAdGamaLoadSuccess", "insertAdGamaLoadSuccessHor",
            "insertAdGameCheckPoint", "insertAdGameCheckPointHor", "insertAdAfterGameReward",
            "insertAdAfterGameRewardHor", "nativeAdForumSquare", "nativeAdChatRoom", "nativeAdGameLoading",
            "nativeAdFindPage", "nativeAdDialogBottom", "nativeAdGameExitDialog", "nativeAdSearchPage",
            "bannerAdGameRunning", "fullScreenVideoInsertion", "fullScreenVideoInsertionHor"};
    private static final Pattern FILE_REF = Pattern.compile("(?:^|/)files/([\\w.-]+\\.png)$");
    private static final int NOTE_PAGE = 10;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final String base;
    final JsonObject seed;
    final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byUserId = new HashMap<>();
    private final List<JsonObject> logs = new ArrayList<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    private final long startTime = System.currentTimeMillis();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001, nextMessageId = 1;

    State(String base) {
        this.base = base;
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json missing from the classpath");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            int id = g.get("id").getAsInt();
            g.addProperty("gameId", id);
            if (!g.has("gameUrl")) g.addProperty("gameUrl", base + gamePath(g) + "index.html");
            games.put(id, g);
            files.put(g.get("pkg").getAsString() + ".zip", gameZip(g));
        }
        collectImages(seed);
        JsonObject v = seed.getAsJsonObject("latestVersion");
        String apk = "update-" + v.get("versionName").getAsString() + ".apk";
        v.addProperty("updateUrl", base + "files/" + apk);
        files.put(apk, Assets.zip("AndroidManifest.txt", "placeholder update " + v.get("versionName").getAsString()));
    }

    // ---------- helpers ----------

    private static String gamePath(JsonObject g) {
        int id = g.get("id").getAsInt();
        return "games/" + (id % 100) + "/" + id + "/" + g.get("gameVersionId").getAsInt() + "/";
    }

    private static byte[] gameZip(JsonObject g) {
        return Assets.zip("index.html", Assets.gameHtml(g.get("id").getAsInt(), g.get("name").getAsString(),
                g.get("gameVersionId").getAsInt(), true));
    }

    /** Every seed string that names files/NAME.png gets a generated placeholder image. */
    private void collectImages(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> collectImages(x.getValue()));
        else if (e.isJsonArray()) e.getAsJsonArray().forEach(this::collectImages);
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = FILE_REF.matcher(e.getAsString());
            if (m.find()) files.computeIfAbsent(m.group(1), Assets::png);
        }
    }

    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        seed.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static boolean online(JsonObject g) {
        return !g.has("state") || g.get("state").getAsInt() == 1;
    }

    private JsonObject gameOrFail(int id) {
        JsonObject g = games.get(id);
        if (g == null) throw new Req.Fail(1404, "no such game: " + id);
        return g;
    }

    /** Game.GameDTO: the seed game minus the stub's own "state" field. */
    static JsonObject dto(JsonObject g) {
        JsonObject d = g.deepCopy();
        d.remove("state");
        return d;
    }

    /** Game: {gameId, game, label, recentPlayTime}. */
    private static JsonObject gameItem(JsonObject g, int label) {
        JsonObject o = new JsonObject();
        o.addProperty("gameId", g.get("id").getAsInt());
        o.add("game", dto(g));
        o.addProperty("label", label);
        o.addProperty("recentPlayTime", 0);
        return o;
    }

    private static JsonObject plate(int id, String name, int style, int indexNum, List<JsonObject> gs) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("plateStyle", style);
        p.addProperty("indexNum", indexNum);
        JsonArray arr = new JsonArray();
        for (int i = 0; i < gs.size(); i++) arr.add(gameItem(gs.get(i), i == 0 ? 1 : 0));
        p.add("games", arr);
        return p;
    }

    User getOrCreate(String did) {
        User u = users.get(did);
        if (u != null) return u;
        JsonObject nu = seed.getAsJsonObject("newUser");
        u = new User(did, String.valueOf(nextUserId++), System.currentTimeMillis());
        u.nickName = nu.get("nickPrefix").getAsString() + did.substring(Math.max(0, did.length() - 4));
        u.head = nu.get("head").getAsString();
        u.currency = nu.get("currency").getAsInt();
        u.lotteryNumber = nu.get("lotteryNumber").getAsInt();
        u.adNumber = nu.get("adNumber").getAsInt();
        users.put(did, u);
        byUserId.put(u.userId, u);
        for (JsonObject m : list("welcomeMessages")) {
            addMessage(u, m.get("title").getAsString(), m.get("intro").getAsString(), m.get("type").getAsInt(),
                    m.get("businessType").getAsInt(), m.get("businessParams").getAsString());
        }
        return u;
    }

    /** The caller: header "did", else (when allowed) a body "did"; unknown dids become new users. */
    User caller(Req r, boolean bodyDid) {
        String did = r.didHeader;
        if (did == null && bodyDid) did = r.str("did", null);
        if (did == null || did.isBlank()) throw new Req.Fail(1001, "missing did");
        return getOrCreate(did.trim());
    }

    void addMessage(User u, String title, String intro, int type, int businessType, String params) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextMessageId++);
        m.addProperty("title", title);
        m.addProperty("intro", intro);
        m.addProperty("type", type);
        m.addProperty("createDt", System.currentTimeMillis());
        m.addProperty("businessType", businessType);
        m.addProperty("businessParams", params);
        m.addProperty("read", false);
        u.messages.add(m);
    }

    /** CommonDTO: {loginTimes, lotteryNumber, adNumber, sysDt, maxMessageId}. */
    static JsonObject common(User u) {
        JsonObject c = new JsonObject();
        c.addProperty("loginTimes", u.loginTimes);
        c.addProperty("lotteryNumber", u.lotteryNumber);
        c.addProperty("adNumber", u.adNumber);
        c.addProperty("sysDt", System.currentTimeMillis());
        c.addProperty("maxMessageId", u.messages.isEmpty() ? 0 : u.messages.get(u.messages.size() - 1).get("id").getAsLong());
        return c;
    }

    private static JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.add("common", common(u));
        o.addProperty("did", u.did);
        o.addProperty("nickName", u.nickName);
        o.addProperty("head", u.head);
        o.addProperty("appfl", u.appfl);
        o.addProperty("appsepfl", u.appsepfl);
        o.addProperty("currency", u.currency);
        return o;
    }

    int fansOf(User u) {
        return (int) users.values().stream().filter(x -> x.follows.contains(u.did)).count();
    }

    private static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- user (JSON) ----------

    synchronized JsonObject login(Req r) {
        User u = caller(r, true);
        u.loginTimes++;
        String sub = r.str("subChannel", null);
        if (sub != null) u.subChannel = sub;
        return userInfo(u);
    }

    synchronized JsonObject updateUser(Req r) {
        User u = caller(r, false);
        String nick = r.str("nickName", null), head = r.str("head", null);
        if (nick != null && (nick.isBlank() || nick.length() > 20)) throw new Req.Fail(1003, "nickName must be 1-20 characters");
        if (head != null && head.isBlank()) throw new Req.Fail(1003, "head must not be empty");
        if (nick != null) u.nickName = nick.trim();
        if (head != null) u.head = head;
        long sex = r.num("sex", u.sex);
        if (sex < -1 || sex > 1) throw new Req.Fail(1003, "sex must be 0, 1 or -1");
        u.sex = (int) sex;
        String birthday = r.str("birthday", u.birthday);
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Req.Fail(1003, "birthday must be yyyy-MM-dd");
        u.birthday = birthday;
        u.constellation = r.str("constellation", u.constellation);
        u.address = r.str("address", u.address);
        return userInfo(u);
    }

    /** PlayerInfo of the body's did, seen by the caller. */
    synchronized JsonObject userDetail(Req r) {
        User me = caller(r, false);
        String did = r.str("did", null);
        if (did == null) throw new Req.Fail(400, "missing did in body");
        User t = users.get(did);
        if (t == null) throw new Req.Fail(1004, "no such user: " + did);
        JsonObject o = new JsonObject();
        o.add("common", common(me));
        o.addProperty("did", t.did);
        o.addProperty("nickName", t.nickName);
        o.addProperty("head", t.head);
        o.addProperty("fansCount", fansOf(t));
        o.addProperty("followCount", t.follows.size());
        o.addProperty("followFlag", me.follows.contains(t.did));
        o.addProperty("closeMax", 3);
        o.addProperty("sex", t.sex);
        o.addProperty("birthday2", t.birthday);
        o.addProperty("constellation", t.constellation);
        o.addProperty("address", t.address);
        o.add("closes", new JsonArray());
        JsonArray played = new JsonArray();
        for (int id : t.played) {
            JsonObject pg = new JsonObject();
            pg.add("game", dto(games.get(id)));
            played.add(pg);
        }
        o.add("list", played);
        return o;
    }

    // ---------- config ----------

    /** The seed's normal config with the sub-channel's own values over it. */
    private JsonObject configFor(String sub) {
        JsonObject c = seed.getAsJsonObject("normalConfig").deepCopy();
        JsonObject over = seed.getAsJsonObject("normalConfigBySubChannel").getAsJsonObject(sub);
        if (over != null) over.entrySet().forEach(x -> c.add(x.getKey(), x.getValue()));
        return c;
    }

    synchronized JsonObject normalConfig(Req r) {
        long versionCode = r.qnum("versionCode", 0);
        String sub = r.q("subChannel", "");
        JsonObject c = configFor(sub);
        if (r.didHeader != null) {
            User u = getOrCreate(r.didHeader);
            u.device.put("versionCode", String.valueOf(versionCode));
            u.device.put("subChannel", sub);
        }
        return c;
    }

    /**
     * The user's ad platform is the adPlate of the config its sub-channel got: 205 answers the
     * slot ids that the ad library's platform serves (platformSlots), 203 GroMore's code ids; the
     * config's adPop (the forced ad's rule), if any, goes with them.
     */
    synchronized JsonObject adId(Req r, String pkg, JsonObject platformSlots) {
        String sub = "";
        if (r.didHeader != null) {
            User u = getOrCreate(r.didHeader);
            for (String k : new String[]{"oaId", "imei", "androidId", "ip", "ua"}) {
                if (r.query.containsKey(k)) u.device.put(k, r.query.get(k));
            }
            u.device.put("package", pkg);
            sub = u.device.getOrDefault("subChannel", "");
        }
        JsonObject config = configFor(sub);
        int plate = config.get("adPlate").getAsInt();
        JsonObject ids = plate == 205 ? platformSlots : plate == 203 ? seed.getAsJsonObject("gromoreAdIds") : new JsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("clicked", false);
        o.addProperty("adPlate", plate);
        for (String s : AD_SLOTS) o.addProperty(s, ids.has(s) ? ids.get(s).getAsString() : "");
        o.add("adPop", config.get("adPop"));
        return o;
    }

    /** The seed's version when it is newer; otherwise the caller's own code (no update). */
    synchronized JsonObject updateVersion(int versionCode, String sub) {
        JsonObject latest = seed.getAsJsonObject("latestVersion");
        int code = latest.get("versionCode").getAsInt();
        boolean inReview = false;
        for (JsonElement e : seed.getAsJsonArray("reviewSubChannels")) inReview |= e.getAsString().equals(sub);
        JsonObject o;
        if (code > versionCode) {
            o = latest.deepCopy();
            o.addProperty("dt", startTime);
        } else {
            o = new JsonObject();
            o.addProperty("versionCode", versionCode);
            o.addProperty("forcedUpdate", false);
        }
        o.addProperty("subChannel", sub);
        o.addProperty("blackOrWhite", !(inReview && versionCode > code));
        return o;
    }

    // ---------- catalog ----------

    synchronized JsonArray plates(int indexStyle, Req r) {
        String sub = r.q("subChannel", "");
        JsonArray out = new JsonArray();
        for (JsonObject p : list("plates")) {
            if (p.get("indexStyle").getAsInt() != indexStyle) continue;
            JsonArray subs = p.getAsJsonArray("subChannels");
            if (subs != null && !subs.contains(new JsonPrimitive(sub))) continue;
            List<JsonObject> gs = new ArrayList<>();
            for (JsonElement id : p.getAsJsonArray("gameIds")) {
                JsonObject g = games.get(id.getAsInt());
                if (g != null && online(g)) gs.add(g);
            }
            out.add(plate(p.get("id").getAsInt(), p.get("name").getAsString(), p.get("plateStyle").getAsInt(),
                    p.get("indexNum").getAsInt(), gs));
        }
        return out;
    }

    /** One PlateVideo holding page pageNumber (0-based) of the online videos, shuffled by seed and index. */
    synchronized JsonArray discover(Req r, String sub, int pageNumber, int pageSize, long shuffleSeed) {
        if (pageNumber < 0 || pageSize <= 0 || pageSize > 200) throw new Req.Fail(400, "bad page " + pageNumber + "/" + pageSize);
        long index = r.qnum("index", 0);
        JsonObject d = seed.getAsJsonObject("discover");
        List<JsonObject> vids = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (JsonElement e : d.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject g = games.get(v.get("gameId").getAsInt());
            if (g == null || !online(g)) continue;
            vids.add(v);
            ids.append(v.get("id").getAsInt()).append(',');
        }
        Collections.shuffle(vids, new Random(shuffleSeed * 31 + index));
        int from = Math.min(vids.size(), pageNumber * pageSize), to = Math.min(vids.size(), from + pageSize);
        JsonArray page = new JsonArray();
        for (int k = from; k < to; k++) {
            JsonObject v = vids.get(k);
            JsonObject video = v.deepCopy();
            video.add("game", dto(games.get(v.get("gameId").getAsInt())));
            video.remove("label");
            JsonObject item = new JsonObject();
            item.addProperty("id", v.get("id").getAsInt());
            item.addProperty("videoId", v.get("id").getAsInt());
            item.addProperty("plateId", d.get("id").getAsInt());
            item.addProperty("rank", k + 1);
            item.addProperty("styleType", 0);
            item.addProperty("label", v.has("label") ? v.get("label").getAsInt() : 0);
            item.add("video", video);
            page.add(item);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", d.get("id").getAsInt());
        p.addProperty("name", d.get("name").getAsString());
        p.addProperty("subChannel", sub);
        p.addProperty("freshTime", startTime);
        p.addProperty("pageNumber", pageNumber);
        p.addProperty("lastPage", to >= vids.size());
        p.addProperty("state", 1);
        p.addProperty("userDiscoverMd5", md5(ids.toString()));
        p.add("videos", page);
        if (r.didHeader != null) {
            User u = getOrCreate(r.didHeader);
            u.device.put("discover", "seed=" + shuffleSeed + " index=" + index + " page=" + pageNumber
                    + " clicked=" + r.q("clicked", "") + " appFl=" + r.q("appFl", "") + " appName=" + r.q("appName", ""));
        }
        JsonArray out = new JsonArray();
        out.add(p);
        return out;
    }

    synchronized JsonObject game(int id, Req r) {
        JsonObject g = gameOrFail(id);
        if (!online(g)) throw new Req.Fail(1405, "game offline: " + id);
        if (r.didHeader != null) getOrCreate(r.didHeader).played.add(id);
        return dto(g);
    }

    synchronized int gameState(int id) {
        return online(gameOrFail(id)) ? 1 : 0;
    }

    /** The game at that version; no game (null info) when the pair names none, which the app tells the user. */
    synchronized JsonObject gameVersion(int id, int version, Req r) {
        JsonObject g = games.get(id);
        if (g == null || version > g.get("gameVersionId").getAsInt()) return null;
        return game(id, r);
    }

    /** Exit-matrix and side-matrix plates for a game: same sub-category first, then nearest ids. */
    synchronized JsonArray gameMatch(Req r) {
        int gameId = (int) r.qnum("gameId", 0);
        int subCategory = (int) r.qnum("subCategory", 0);
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject g : games.values()) if (online(g) && g.get("id").getAsInt() != gameId) others.add(g);
        others.sort(Comparator.comparingInt((JsonObject g) -> g.get("subCategoryId").getAsInt() == subCategory ? 0 : 1)
                .thenComparingInt(g -> Math.abs(g.get("id").getAsInt() - gameId)));
        JsonArray out = new JsonArray();
        int shift = 0;
        for (JsonObject t : list("matchPlates")) {
            int n = Math.min(t.get("indexNum").getAsInt(), others.size());
            List<JsonObject> gs = new ArrayList<>();
            for (int k = 0; k < n; k++) gs.add(others.get((k + shift) % others.size()));
            shift += n;
            out.add(plate(t.get("id").getAsInt(), t.get("name").getAsString(), t.get("plateStyle").getAsInt(), n, gs));
        }
        return out;
    }

    synchronized JsonArray operationPositions(Req r) {
        long opId = r.num("opId", -1);
        if (opId < 0) throw new Req.Fail(400, "missing opId");
        JsonArray out = new JsonArray();
        for (JsonObject o : list("operationPositions")) {
            JsonObject g = games.get(o.get("gameId").getAsInt());
            if (o.get("opId").getAsLong() == opId && g != null && online(g)) out.add(o.deepCopy());
        }
        return out;
    }

    synchronized JsonArray heads() {
        JsonArray out = new JsonArray();
        for (JsonElement h : seed.getAsJsonArray("heads")) {
            JsonObject o = new JsonObject();
            o.add("head", h);
            out.add(o);
        }
        return out;
    }

    // ---------- account, region ----------

    /** Account {currency}: the caller's coins. */
    synchronized JsonObject account(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("currency", caller(r, false).currency);
        return o;
    }

    /** Location {ip, city}: the caller's address and the region of the seed's longest matching prefix. */
    synchronized JsonObject location(Req r) {
        String city = "";
        int best = -1;
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("regions").entrySet()) {
            if (r.remote.startsWith(e.getKey()) && e.getKey().length() > best) {
                best = e.getKey().length();
                city = e.getValue().getAsString();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("ip", r.remote);
        o.addProperty("city", city);
        return o;
    }

    // ---------- fans, messages, exchange ----------

    synchronized JsonObject fansInfo(Req r) {
        User u = caller(r, false);
        JsonObject o = new JsonObject();
        o.add("common", common(u));
        o.addProperty("fansCount", fansOf(u));
        o.addProperty("followCount", u.follows.size());
        return o;
    }

    /** Toggles following the body's id (a did); a new follow leaves a message for the followed user. */
    synchronized JsonObject fansClick(Req r) {
        User u = caller(r, false);
        String id = r.str("id", null);
        User t = id == null ? null : users.get(id);
        if (t == null) throw new Req.Fail(1004, "no such user: " + id);
        if (t == u) throw new Req.Fail(1005, "cannot follow yourself");
        if (!u.follows.remove(t.did)) {
            u.follows.add(t.did);
            addMessage(t, "New follower", u.nickName + " followed you", 0, 0, "");
        }
        JsonObject o = new JsonObject();
        o.add("common", common(u));
        return o;
    }

    /** MsgList: messages newer than maxMessageId, newest first. */
    synchronized JsonObject messages(Req r) {
        User u = caller(r, false);
        long max = r.num("maxMessageId", 0);
        JsonArray list = new JsonArray();
        for (int k = u.messages.size() - 1; k >= 0; k--) {
            if (u.messages.get(k).get("id").getAsLong() > max) list.add(u.messages.get(k).deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("commonDTO", common(u));
        o.add("list", list);
        return o;
    }

    /** ShoppingInfo: {common, list:[{id, name, exchangeSelectorVos:[{personCount, goods}]}]}. */
    synchronized JsonObject goods(Req r) {
        User u = caller(r, false);
        JsonArray tabs = new JsonArray();
        for (JsonObject c : list("goods")) {
            JsonArray sel = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("items")) {
                JsonObject s = new JsonObject();
                s.addProperty("personCount", u.bought.getOrDefault(e.getAsJsonObject().get("skuCode").getAsString(), 0));
                s.addProperty("dayCount", Exchange.soldToday(users.values(), e.getAsJsonObject().get("skuCode").getAsString()));
                s.add("goods", e.deepCopy());
                sel.add(s);
            }
            JsonObject tab = new JsonObject();
            tab.addProperty("id", c.get("id").getAsInt());
            tab.addProperty("name", c.get("name").getAsString());
            tab.add("exchangeSelectorVos", sel);
            tabs.add(tab);
        }
        JsonObject o = new JsonObject();
        o.add("common", common(u));
        o.addProperty("currency", u.currency);
        o.add("list", tabs);
        return o;
    }

    // ---------- form area (ip server) ----------

    /** LoginInfo {userId, token}; each login issues a fresh token. */
    synchronized JsonObject formLogin(Req r) {
        String did = r.f("did").trim();
        if (did.isEmpty()) throw new Req.Fail(1001, "missing did");
        User u = getOrCreate(did);
        byte[] b = new byte[16];
        random.nextBytes(b);
        u.token = HexFormat.of().formatHex(b);
        u.loginTimes++;
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("token", u.token);
        return o;
    }

    User formUser(Req r) {
        User u = byUserId.get(r.form().getOrDefault("session_uid", ""));
        String token = r.form().get("token");
        if (u == null || u.token == null || !u.token.equals(token)) throw new Req.Fail(1002, "invalid session or token");
        return u;
    }

    /** note (loadKind=discovery): pages of ArticleInfo; isReset=true restarts from the first page. */
    synchronized JsonArray notes(Req r) {
        User u = formUser(r);
        if (!"discovery".equals(r.form().get("loadKind"))) throw new Req.Fail(400, "unsupported loadKind");
        if (Boolean.parseBoolean(r.form().get("isReset"))) u.noteCursor = 0;
        List<JsonObject> all = list("notes");
        JsonArray out = new JsonArray();
        for (int k = u.noteCursor; k < Math.min(all.size(), u.noteCursor + NOTE_PAGE); k++) out.add(article(all.get(k)));
        u.noteCursor += out.size();
        return out;
    }

    /** ArticleInfo with every field present (the app's Kotlin bean has non-null fields): note + noteDefaults. */
    private JsonObject article(JsonObject n) {
        JsonObject a = seed.getAsJsonObject("noteDefaults").deepCopy();
        n.entrySet().forEach(x -> a.add(x.getKey(), x.getValue().deepCopy()));
        a.addProperty("user_cover", n.get("image").getAsString());
        JsonArray images = new JsonArray();
        images.add(n.get("image"));
        a.add("images", images);
        return a;
    }

    // ---------- logs, files, debug ----------

    synchronized int log(Req r) {
        JsonObject rec = new JsonObject();
        rec.addProperty("time", System.currentTimeMillis());
        rec.addProperty("did", r.didHeader);
        try {
            rec.add("body", JsonParser.parseString(r.text()));
        } catch (RuntimeException e) {
            rec.addProperty("text", r.text());
        }
        logs.add(rec);
        return logs.size();
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** games/{id%100}/{id}/{version}/{index.html | pkg.zip}; null when the path names nothing. */
    synchronized byte[] gameFile(int id, int version, String name) {
        JsonObject g = games.get(id);
        if (g == null || g.get("gameVersionId").getAsInt() != version) return null;
        if (name.equals("index.html")) {
            return Assets.gameHtml(id, g.get("name").getAsString(), version, g.get("gameType").getAsInt() == 0)
                    .getBytes(StandardCharsets.UTF_8);
        }
        return name.equals(g.get("pkg").getAsString() + ".zip") ? files.get(name) : null;
    }

    synchronized JsonArray debugLogs() {
        JsonArray a = new JsonArray();
        logs.forEach(l -> a.add(l.deepCopy()));
        return a;
    }

    synchronized JsonObject debugState() {
        JsonObject o = new JsonObject();
        o.addProperty("base", base);
        o.addProperty("startTime", startTime);
        o.add("users", gson.toJsonTree(users));
        o.addProperty("logCount", logs.size());
        JsonObject fs = new JsonObject();
        files.forEach((k, v) -> fs.addProperty(k, v.length));
        o.add("files", fs);
        return o;
    }
}
