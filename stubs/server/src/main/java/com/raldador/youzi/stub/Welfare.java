package com.raldador.youzi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Welfare on the user server: the task activities (sign-in 2, daily 3, novice 4, once 5, box 6)
 * with each user's progress and claims, red packets, debris, the coin ledger and cash-out, all
 * from the seed's "welfare" key. Coins go through {@link #credit}, which keeps the ledger.
 * Each method locks the State object, like State's own.
 */
final class Welfare {

    /** Task progress counters are kept per task type; a day starts them afresh for daily tasks. */
    private static final class Progress {
        String day = "";
        final Map<Integer, Long> today = new HashMap<>(), total = new HashMap<>();
        final Set<Integer> claimedToday = new HashSet<>(), claimed = new HashSet<>(), suppPaid = new HashSet<>();
        /** The claimed task whose supplementary prize the next watched video pays. */
        Integer pendingSupp;
        int signStep, boxes, hongBao;
        String signDay = "";
        final Map<Integer, Integer> debris = new LinkedHashMap<>();
        final List<JsonObject> cashOuts = new ArrayList<>();
    }

    private static final int SIGN_IN = 2, DAILY = 3, NOVICE = 4, ONCE = 5, BOX = 6;
    private static final int HONG_BAO_TYPE = 18, VIDEO_TYPE = 1, GAME_TYPE = 0;
    /** OfferPrize.activityType of a debris piece; coins carry their activity's type (sign-in 2), else 0. */
    private static final int DEBRIS_KIND = 6;
    private static final long WEEK = 7L * 24 * 3600 * 1000;

    private final State s;
    private final JsonObject cfg;
    private final Map<String, Progress> progress = new HashMap<>();
    private final Random random = new Random();

    Welfare(State s) {
        this.s = s;
        this.cfg = s.seed.getAsJsonObject("welfare");
    }

    // ---------- helpers ----------

    private Progress of(State.User u) {
        Progress p = progress.computeIfAbsent(u.did, k -> new Progress());
        String day = LocalDate.now().toString();
        if (!day.equals(p.day)) {
            p.day = day;
            p.today.clear();
            p.claimedToday.clear();
            p.boxes = 0;
            p.hongBao = 0;
        }
        return p;
    }

    /** Adds (or with a negative amount takes) coins and writes the ledger entry. */
    static void credit(State.User u, int coins, String name) {
        u.currency += coins;
        JsonObject e = new JsonObject();
        e.addProperty("name", name);
        e.addProperty("number", Math.abs(coins));
        e.addProperty("type", coins >= 0 ? "+" : "-");
        e.addProperty("createDt", System.currentTimeMillis());
        u.ledger.add(e);
    }

    private static JsonObject prize(int id, int type, String name, int parameter) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.addProperty("name", name);
        o.addProperty("count", 1);
        o.addProperty("expireDays", 0);
        o.addProperty("bigImage", "");
        o.addProperty("smallImage", "");
        o.addProperty("parameter", parameter);
        return o;
    }

    private static JsonObject offer(int id, int activityType, int taskType, String name, int parameter) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("activityType", activityType);
        o.addProperty("taskType", taskType);
        o.addProperty("parameter", parameter);
        return o;
    }

    private boolean after7(State.User u) {
        return System.currentTimeMillis() - u.appfl > WEEK;
    }

    /** Progress of a task type for an activity: today's count for daily tasks, else the running total. */
    private static long count(Progress p, int activityType, int taskType) {
        return (activityType == DAILY ? p.today : p.total).getOrDefault(taskType, 0L);
    }

    private static boolean claimedIn(Progress p, int activityType, int id) {
        return (activityType == DAILY || activityType == BOX ? p.claimedToday : p.claimed).contains(id);
    }

    private static JsonObject taskVo(int id, int type, int number, long step, String name, boolean offer, boolean complete,
                                     int activityType, JsonArray prizes) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.addProperty("number", number);
        o.addProperty("step", step);
        o.addProperty("name", name);
        o.addProperty("offer", offer);
        o.addProperty("complete", complete);
        o.addProperty("activityType", activityType);
        o.addProperty("updateDt", System.currentTimeMillis());
        o.add("prizes", prizes);
        return o;
    }

    private static JsonObject tasksBean(int id, int activityType, int step, int total, int loginTimes, String ymd, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("activityType", activityType);
        o.addProperty("step", step);
        o.addProperty("total", total);
        o.addProperty("ad", 0);
        o.addProperty("loginTimes", loginTimes);
        o.addProperty("freshYmd", ymd);
        o.add("taskVos", items);
        return o;
    }

    private static JsonObject item(String name, int taskType, JsonArray vos) {
        JsonObject o = new JsonObject();
        o.addProperty("taskName", name);
        o.addProperty("taskType", taskType);
        o.add("taskVos", vos);
        return o;
    }

    private int signCoins(int day) {
        JsonArray days = cfg.getAsJsonObject("signIn").getAsJsonArray("days");
        for (int k = 0; k < days.size(); k++) {
            if (days.get(k).getAsInt() == day) return cfg.getAsJsonObject("signIn").getAsJsonArray("coins").get(k).getAsInt();
        }
        return cfg.getAsJsonObject("signIn").get("otherDays").getAsInt();
    }

    private JsonObject signInBean(State.User u, Progress p) {
        JsonArray vos = new JsonArray();
        JsonArray days = cfg.getAsJsonObject("signIn").getAsJsonArray("days");
        for (int k = 0; k < days.size(); k++) {
            int day = days.get(k).getAsInt();
            JsonArray prizes = new JsonArray();
            prizes.add(prize(200 + k, 1, "coins", signCoins(day)));
            vos.add(taskVo(200 + k, SIGN_IN, day, p.signStep, "day " + day, p.signStep >= day, p.signStep >= day, SIGN_IN, prizes));
        }
        JsonArray items = new JsonArray();
        items.add(item("Sign in", SIGN_IN, vos));
        return tasksBean(SIGN_IN, SIGN_IN, p.signStep, days.get(days.size() - 1).getAsInt(), u.loginTimes, p.signDay, items);
    }

    /** A configured activity: each group is one row; each step is a subtask with a target. */
    private JsonObject activityBean(State.User u, Progress p, JsonObject a) {
        int type = a.get("activityType").getAsInt();
        JsonArray items = new JsonArray();
        int done = 0, all = 0;
        for (JsonElement ge : a.getAsJsonArray("groups")) {
            JsonObject g = ge.getAsJsonObject();
            int taskType = g.get("taskType").getAsInt();
            long step = count(p, type, taskType);
            JsonArray vos = new JsonArray();
            for (JsonElement se : g.getAsJsonArray("steps")) {
                JsonObject st = se.getAsJsonObject();
                int id = st.get("id").getAsInt(), number = st.get("number").getAsInt();
                boolean complete = (taskType == GAME_TYPE ? step / 60 : step) >= number;
                JsonArray prizes = new JsonArray();
                prizes.add(prize(id * 10, 1, "coins", st.get("coins").getAsInt()));
                if (st.has("debris")) prizes.add(prize(id * 10 + 1, 2, "debris", st.get("debris").getAsInt()));
                JsonObject vo = taskVo(id, taskType, number, step, g.get("taskName").getAsString(), claimedIn(p, type, id),
                        complete, type, prizes);
                if (st.has("supp")) {
                    JsonArray supp = new JsonArray();
                    supp.add(prize(id * 10 + 2, 1, "coins", st.get("supp").getAsInt()));
                    vo.add("prizesSupp", supp);
                    vo.addProperty("suppIsComplete", p.suppPaid.contains(id));
                }
                vos.add(vo);
                all++;
                if (complete) done++;
            }
            items.add(item(g.get("taskName").getAsString(), taskType, vos));
        }
        return tasksBean(a.get("id").getAsInt(), type, done, all, u.loginTimes, p.day, items);
    }

    /** The box: one subtask per box of the day, opened in order. */
    private JsonObject boxBean(State.User u, Progress p) {
        JsonObject b = cfg.getAsJsonObject("box");
        JsonArray coins = b.getAsJsonArray("coins");
        JsonArray vos = new JsonArray();
        for (int k = 0; k < coins.size(); k++) {
            JsonArray prizes = new JsonArray();
            prizes.add(prize(600 + k, 1, "coins", coins.get(k).getAsInt()));
            vos.add(taskVo(600 + k, b.get("taskType").getAsInt(), 1, 1, "box " + (k + 1), k < p.boxes, true, BOX, prizes));
        }
        JsonArray items = new JsonArray();
        items.add(item("Treasure box", b.get("taskType").getAsInt(), vos));
        return tasksBean(b.get("id").getAsInt(), BOX, p.boxes, coins.size(), u.loginTimes, p.day, items);
    }

    /** TaskInfo: {tasks, after7, fl, offerPrizes, common}; types empty means all activities. */
    private JsonObject taskInfo(State.User u, Progress p, Set<Integer> types, JsonArray offers) {
        JsonArray tasks = new JsonArray();
        if (types.isEmpty() || types.contains(SIGN_IN)) tasks.add(signInBean(u, p));
        for (JsonElement e : cfg.getAsJsonArray("activities")) {
            int type = e.getAsJsonObject().get("activityType").getAsInt();
            if (type == NOVICE && after7(u)) continue;
            if (types.isEmpty() || types.contains(type)) tasks.add(activityBean(u, p, e.getAsJsonObject()));
        }
        if (types.isEmpty() || types.contains(BOX)) tasks.add(boxBean(u, p));
        JsonObject o = new JsonObject();
        o.add("tasks", tasks);
        o.addProperty("after7", after7(u));
        o.addProperty("fl", u.appfl);
        o.add("offerPrizes", offers);
        o.add("common", State.common(u));
        return o;
    }

    // ---------- tasks ----------

    /** task/new/list {activityTypes[], offer}. */
    JsonObject tasks(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            Set<Integer> types = new HashSet<>();
            JsonElement t = r.json().get("activityTypes");
            if (t != null && t.isJsonArray()) t.getAsJsonArray().forEach(x -> types.add(x.getAsInt()));
            return taskInfo(u, of(u), types, new JsonArray());
        }
    }

    /**
     * task/new/complete {taskType, gameId, gameSeconds}: counts progress (seconds for games, one
     * for anything else). Signing in (2) and opening a red packet (18) pay at once; a watched video
     * (1) counts as an ad seen and pays a claimed task's pending supplementary prize.
     */
    JsonObject complete(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            Progress p = of(u);
            int type = (int) r.num("taskType", -1);
            if (type < 0) throw new Req.Fail(400, "missing taskType");
            long add = type == GAME_TYPE ? Math.max(0, r.num("gameSeconds", 0)) : 1;
            JsonArray offers = new JsonArray();
            if (type == SIGN_IN) {
                if (p.day.equals(p.signDay)) throw new Req.Fail(1201, "already signed in today");
                int last = cfg.getAsJsonObject("signIn").getAsJsonArray("days").size() - 1;
                int cycle = cfg.getAsJsonObject("signIn").getAsJsonArray("days").get(last).getAsInt();
                boolean streak = LocalDate.now().minusDays(1).toString().equals(p.signDay);
                p.signStep = streak && p.signStep < cycle ? p.signStep + 1 : 1;
                p.signDay = p.day;
                int coins = signCoins(p.signStep);
                credit(u, coins, "Sign-in day " + p.signStep);
                offers.add(offer(200, SIGN_IN, SIGN_IN, "coins", coins));
            } else if (type == HONG_BAO_TYPE) {
                JsonObject h = cfg.getAsJsonObject("hongBao");
                if (p.hongBao >= h.get("perDay").getAsInt()) throw new Req.Fail(1204, "no red packets left today");
                p.hongBao++;
                int coins = h.get("min").getAsInt() + random.nextInt(h.get("max").getAsInt() - h.get("min").getAsInt() + 1);
                credit(u, coins, "Red packet");
                offers.add(offer(1800 + p.hongBao, 0, HONG_BAO_TYPE, "coins", coins));
            } else if (type == VIDEO_TYPE) {
                u.adNumber++;
                if (p.pendingSupp != null) {
                    int id = p.pendingSupp;
                    p.pendingSupp = null;
                    p.suppPaid.add(id);
                    int coins = step(id).get("supp").getAsInt();
                    credit(u, coins, "Video bonus");
                    offers.add(offer(id * 10 + 2, 0, VIDEO_TYPE, "coins", coins));
                }
            }
            p.today.merge(type, add, Long::sum);
            p.total.merge(type, add, Long::sum);
            return taskInfo(u, p, Set.of(), offers);
        }
    }

    private JsonObject step(int id) {
        for (JsonElement a : cfg.getAsJsonArray("activities")) {
            for (JsonElement g : a.getAsJsonObject().getAsJsonArray("groups")) {
                for (JsonElement st : g.getAsJsonObject().getAsJsonArray("steps")) {
                    if (st.getAsJsonObject().get("id").getAsInt() == id) return st.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** task/receive {taskId}: pays a complete, unclaimed subtask (boxes in their order). */
    JsonObject receive(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            Progress p = of(u);
            int id = (int) r.num("taskId", -1);
            JsonArray offers = new JsonArray();
            JsonArray boxCoins = cfg.getAsJsonObject("box").getAsJsonArray("coins");
            if (id >= 600 && id < 600 + boxCoins.size()) {
                if (id - 600 < p.boxes) throw new Req.Fail(1203, "already received");
                if (id - 600 > p.boxes) throw new Req.Fail(1202, "open the boxes in order");
                p.boxes++;
                p.claimedToday.add(id);
                int coins = boxCoins.get(id - 600).getAsInt();
                credit(u, coins, "Treasure box");
                offers.add(offer(id, 0, cfg.getAsJsonObject("box").get("taskType").getAsInt(), "coins", coins));
                return taskInfo(u, p, Set.of(), offers);
            }
            for (JsonElement ae : cfg.getAsJsonArray("activities")) {
                JsonObject a = ae.getAsJsonObject();
                int type = a.get("activityType").getAsInt();
                for (JsonElement ge : a.getAsJsonArray("groups")) {
                    int taskType = ge.getAsJsonObject().get("taskType").getAsInt();
                    for (JsonElement se : ge.getAsJsonObject().getAsJsonArray("steps")) {
                        JsonObject st = se.getAsJsonObject();
                        if (st.get("id").getAsInt() != id) continue;
                        long step = count(p, type, taskType);
                        if ((taskType == GAME_TYPE ? step / 60 : step) < st.get("number").getAsInt()) {
                            throw new Req.Fail(1202, "task not complete");
                        }
                        if (claimedIn(p, type, id)) throw new Req.Fail(1203, "already received");
                        (type == DAILY ? p.claimedToday : p.claimed).add(id);
                        int coins = st.get("coins").getAsInt();
                        credit(u, coins, ge.getAsJsonObject().get("taskName").getAsString());
                        offers.add(offer(id * 10, type, taskType, "coins", coins));
                        if (st.has("debris")) {
                            int piece = st.get("debris").getAsInt();
                            p.debris.merge(piece, 1, Integer::sum);
                            offers.add(offer(piece, DEBRIS_KIND, taskType, "debris", 1));
                        }
                        if (st.has("supp") && !p.suppPaid.contains(id)) p.pendingSupp = id;
                        return taskInfo(u, p, Set.of(), offers);
                    }
                }
            }
            throw new Req.Fail(1404, "no such task: " + id);
        }
    }

    /** activity/piece: the debris pieces with the caller's counts. */
    JsonObject debris(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            Progress p = of(u);
            JsonArray list = new JsonArray();
            for (JsonElement e : cfg.getAsJsonArray("debris")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.addProperty("count", p.debris.getOrDefault(d.get("id").getAsInt(), 0));
                list.add(d);
            }
            JsonObject o = new JsonObject();
            o.add("common", State.common(u));
            o.add("list", list);
            return o;
        }
    }

    // ---------- ledger, cash-out ----------

    /** cash/out/serial {page (from 1), size}: AccountSerial, newest record first. */
    JsonObject serial(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            int page = (int) r.num("page", 1), size = (int) r.num("size", 20);
            if (page < 1 || size < 1 || size > 1000) throw new Req.Fail(400, "bad page " + page + "/" + size);
            JsonArray list = new JsonArray();
            int from = (page - 1) * size;
            for (int k = u.ledger.size() - 1 - from; k >= 0 && list.size() < size; k--) list.add(u.ledger.get(k).deepCopy());
            JsonObject o = new JsonObject();
            o.add("common", State.common(u));
            o.addProperty("currency", u.currency);
            o.add("list", list);
            return o;
        }
    }

    private double money(State.User u) {
        return Math.floor(u.currency * 100.0 / cfg.getAsJsonObject("cashOut").get("rate").getAsInt()) / 100;
    }

    /** cash/out/index {appId}: CashOutIndex, the balance in coins and money and the tiers. */
    JsonObject cashIndex(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            JsonObject o = new JsonObject();
            o.add("common", State.common(u));
            o.addProperty("currency", u.currency);
            o.addProperty("money", money(u));
            o.add("list", cfg.getAsJsonObject("cashOut").getAsJsonArray("tiers").deepCopy());
            return o;
        }
    }

    /** cash/out/list: CashOutList, newest first. */
    JsonObject cashList(Req r) {
        synchronized (s) {
            Progress p = of(s.caller(r, false));
            JsonArray list = new JsonArray();
            for (int k = p.cashOuts.size() - 1; k >= 0; k--) list.add(p.cashOuts.get(k).deepCopy());
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        }
    }

    /**
     * cash/out/submit {cashOutId, appId}: the checks in the app's order, WeChat (100011: the app
     * id is none the server pays through), balance (100002), login days, ads; then the coins are
     * taken and a record under review is kept.
     */
    JsonObject cashSubmit(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            JsonObject c = cfg.getAsJsonObject("cashOut");
            String appId = r.str("appId", "");
            boolean known = false;
            for (JsonElement e : c.getAsJsonArray("appIds")) known |= e.getAsString().equals(appId);
            if (!known) throw new Req.Fail(100011, "bind WeChat before cashing out");
            int id = (int) r.num("cashOutId", -1);
            JsonObject tier = null;
            for (JsonElement e : c.getAsJsonArray("tiers")) if (e.getAsJsonObject().get("id").getAsInt() == id) tier = e.getAsJsonObject();
            if (tier == null) throw new Req.Fail(1301, "no such cash-out amount: " + id);
            double amount = tier.get("money").getAsDouble();
            if (money(u) < amount) throw new Req.Fail(100002, "insufficient coins");
            if (u.loginTimes < tier.get("loginTimes").getAsInt()) throw new Req.Fail(100003, "not enough login days");
            if (u.adNumber < tier.get("ads").getAsInt()) throw new Req.Fail(100004, "not enough ads watched");
            credit(u, -(int) Math.round(amount * c.get("rate").getAsInt()), "Cash-out");
            JsonObject rec = new JsonObject();
            rec.addProperty("status", 0);
            rec.addProperty("createDt", System.currentTimeMillis());
            rec.addProperty("money", amount);
            of(u).cashOuts.add(rec);
            return State.common(u);
        }
    }
}
