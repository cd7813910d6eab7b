package com.raldador.youzi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Lottery activities and the bag. Each activity of the seed's "lotteryActs" starts and is drawn at
 * offsets (hours) from the server's start. A draw spends one of the user's lottery chances and
 * gives the next number of the activity; the same serial number twice gives the same number
 * again. Once the prize time has passed the activity is drawn: its prize pool goes to numbers
 * picked at random (seeded by the activity id), and each prize lands in its winner's bag.
 * Every method works on State's users under State's lock.
 */
final class Lottery {

    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;

    private static final class Act {
        final JsonObject seed;
        final int id;
        final long startDt;
        long prizeDt;
        boolean drawn;
        final List<State.User> owners = new ArrayList<>();
        final List<JsonObject> numbers = new ArrayList<>();

        Act(JsonObject seed, long t0) {
            this.seed = seed;
            this.id = seed.get("id").getAsInt();
            this.startDt = t0 + seed.get("startOffsetHours").getAsLong() * HOUR;
            this.prizeDt = t0 + seed.get("prizeOffsetHours").getAsLong() * HOUR;
        }

        String name() {
            return seed.get("name").getAsString();
        }
    }

    private final State s;
    private final Map<Integer, Act> acts = new LinkedHashMap<>();

    Lottery(State s) {
        this.s = s;
        long t0 = System.currentTimeMillis();
        for (JsonObject a : s.list("lotteryActs")) acts.put(a.get("id").getAsInt(), new Act(a, t0));
    }

    // ---------- helpers ----------

    /** Draws every activity whose prize time has passed. */
    private void settle(long now) {
        for (Act a : acts.values()) {
            if (!a.drawn && now >= a.prizeDt) draw(a);
        }
    }

    private void draw(Act a) {
        a.drawn = true;
        List<Integer> order = new ArrayList<>();
        for (int k = 0; k < a.numbers.size(); k++) order.add(k);
        Collections.shuffle(order, new Random(a.id));
        List<JsonObject> pool = new ArrayList<>();
        for (com.google.gson.JsonElement e : a.seed.getAsJsonArray("pool")) {
            for (int c = 0; c < e.getAsJsonObject().get("count").getAsInt(); c++) pool.add(e.getAsJsonObject());
        }
        pool.sort(Comparator.comparingInt(p -> p.get("level").getAsInt()));
        for (int k = 0; k < order.size(); k++) {
            JsonObject no = a.numbers.get(order.get(k));
            if (k >= pool.size()) {
                no.addProperty("winPrizeLevel", -1);
                no.addProperty("winPrizeName", "");
                continue;
            }
            JsonObject prize = pool.get(k);
            no.addProperty("winPrizeLevel", prize.get("level").getAsInt());
            no.addProperty("winPrizeName", prize.get("name").getAsString());
            JsonObject item = new JsonObject();
            State.User owner = a.owners.get(order.get(k));
            item.addProperty("id", owner.bag.size() + 1);
            item.addProperty("name", prize.get("name").getAsString());
            item.addProperty("smallImage", prize.get("smallImage").getAsString());
            item.addProperty("bigImage", prize.get("bigImage").getAsString());
            item.addProperty("type", prize.get("type").getAsInt());
            item.addProperty("createDt", a.prizeDt);
            item.addProperty("expireDate", prize.get("type").getAsInt() == 1
                    ? a.prizeDt + prize.get("expireDays").getAsLong() * DAY : 0);
            item.addProperty("isUse", false);
            item.addProperty("lotteryNo", no.get("lotteryNo").getAsString());
            owner.bag.add(item);
        }
    }

    /** 1 not started, 0 running, then for the user 2 won or -1 not won. */
    private static int status(Act a, State.User u, long now) {
        if (!a.drawn) return now < a.startDt ? 1 : 0;
        for (JsonObject no : mine(a, u)) if (no.get("winPrizeLevel").getAsInt() >= 0) return 2;
        return -1;
    }

    private static List<JsonObject> mine(Act a, State.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject no : u.lotteryNos) if (no.get("activityId").getAsInt() == a.id) out.add(no);
        return out;
    }

    private Act act(Req r) {
        long id = r.num("activityId", -1);
        Act a = acts.get((int) id);
        if (a == null) throw new Req.Fail(2001, "no such activity: " + id);
        return a;
    }

    private Act running(long now) {
        for (Act a : acts.values()) if (now >= a.startDt && !a.drawn) return a;
        return null;
    }

    // ---------- endpoints ----------

    /** ActIndex {activityId, name, lotteryNumber} of the running activity. */
    JsonObject index(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            long now = System.currentTimeMillis();
            settle(now);
            Act a = running(now);
            if (a == null) throw new Req.Fail(2002, "no running activity");
            JsonObject o = new JsonObject();
            o.addProperty("activityId", a.id);
            o.addProperty("name", a.name());
            o.addProperty("lotteryNumber", u.lotteryNumber);
            return o;
        }
    }

    /** LotteryNo {lotteryNo, prizeDt}: spends one chance, unless the serial number was used already. */
    JsonObject draw(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            long now = System.currentTimeMillis();
            settle(now);
            Act a = act(r);
            String sn = r.str("serialNumber", "");
            if (sn.isEmpty()) throw new Req.Fail(400, "missing serialNumber");
            for (JsonObject no : mine(a, u)) {
                if (sn.equals(no.get("serialNumber").getAsString())) return record(no);
            }
            if (now < a.startDt || a.drawn) throw new Req.Fail(2003, "activity not running: " + a.id);
            if (u.lotteryNumber <= 0) throw new Req.Fail(2004, "no lottery chances left");
            u.lotteryNumber--;
            JsonObject no = new JsonObject();
            no.addProperty("activityId", a.id);
            no.addProperty("lotteryNo", String.format("%d%05d", a.id, a.numbers.size() + 1));
            no.addProperty("serialNumber", sn);
            no.addProperty("lotteryDt", now);
            no.addProperty("prizeDt", a.prizeDt);
            no.addProperty("source", "抽奖");
            a.numbers.add(no);
            a.owners.add(u);
            u.lotteryNos.add(no);
            return record(no);
        }
    }

    private static JsonObject record(JsonObject no) {
        JsonObject o = new JsonObject();
        o.addProperty("lotteryNo", no.get("lotteryNo").getAsString());
        o.addProperty("prizeDt", no.get("prizeDt").getAsLong());
        return o;
    }

    /** LotteryNoRecord {lotteryNoList}: the user's numbers in the activity, newest first. */
    JsonObject noRecord(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            settle(System.currentTimeMillis());
            List<JsonObject> mine = mine(act(r), u);
            JsonArray list = new JsonArray();
            for (int k = mine.size() - 1; k >= 0; k--) list.add(record(mine.get(k)));
            JsonObject o = new JsonObject();
            o.add("lotteryNoList", list);
            return o;
        }
    }

    /** ActList {common, currentList, resultList}: not yet drawn by prize time, drawn newest first. */
    JsonObject list(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            long now = System.currentTimeMillis();
            settle(now);
            List<Act> current = new ArrayList<>(), result = new ArrayList<>();
            for (Act a : acts.values()) (a.drawn ? result : current).add(a);
            current.sort(Comparator.comparingLong(a -> a.prizeDt));
            result.sort(Comparator.comparingLong((Act a) -> a.prizeDt).reversed());
            JsonObject o = new JsonObject();
            o.add("common", State.common(u));
            o.add("currentList", items(current, u, now));
            o.add("resultList", items(result, u, now));
            return o;
        }
    }

    private static JsonArray items(List<Act> list, State.User u, long now) {
        JsonArray out = new JsonArray();
        for (Act a : list) {
            JsonObject o = new JsonObject();
            o.addProperty("activityId", a.id);
            o.addProperty("name", a.name());
            o.addProperty("prizeDt", a.prizeDt);
            o.addProperty("status", status(a, u, now));
            out.add(o);
        }
        return out;
    }

    /** ActDetail {status, name, winNumber, winUserNumber, lotteryList}. */
    JsonObject detail(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            long now = System.currentTimeMillis();
            settle(now);
            Act a = act(r);
            String winNumber = "";
            int best = Integer.MAX_VALUE;
            Set<State.User> winners = new HashSet<>();
            for (int k = 0; k < a.numbers.size(); k++) {
                JsonObject no = a.numbers.get(k);
                int level = no.has("winPrizeLevel") ? no.get("winPrizeLevel").getAsInt() : -1;
                if (level < 0) continue;
                winners.add(a.owners.get(k));
                if (level < best) {
                    best = level;
                    winNumber = no.get("lotteryNo").getAsString();
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject no : mine(a, u)) {
                JsonObject o = record(no);
                o.addProperty("lotteryDt", no.get("lotteryDt").getAsLong());
                o.addProperty("source", no.get("source").getAsString());
                o.addProperty("winPrizeLevel", no.has("winPrizeLevel") ? no.get("winPrizeLevel").getAsInt() : -1);
                o.addProperty("winPrizeName", no.has("winPrizeName") ? no.get("winPrizeName").getAsString() : "");
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", status(a, u, now));
            o.addProperty("name", a.name());
            o.addProperty("winNumber", winNumber);
            o.addProperty("winUserNumber", winners.size());
            o.add("lotteryList", list);
            return o;
        }
    }

    private static boolean usable(JsonObject item, long now) {
        if (item.get("isUse").getAsBoolean()) return false;
        return item.get("type").getAsInt() != 1 || now <= item.get("expireDate").getAsLong();
    }

    /** PackageIndex {common, prizes:[{name, bigImage, count}]}: usable items counted by name. */
    JsonObject packageIndex(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            long now = System.currentTimeMillis();
            settle(now);
            Map<String, JsonObject> byName = new LinkedHashMap<>();
            for (JsonObject item : u.bag) {
                if (!usable(item, now)) continue;
                JsonObject p = byName.computeIfAbsent(item.get("name").getAsString(), n -> {
                    JsonObject x = new JsonObject();
                    x.addProperty("name", n);
                    x.addProperty("bigImage", item.get("bigImage").getAsString());
                    x.addProperty("count", 0);
                    return x;
                });
                p.addProperty("count", p.get("count").getAsInt() + 1);
            }
            JsonArray prizes = new JsonArray();
            byName.values().forEach(prizes::add);
            JsonObject o = new JsonObject();
            o.add("common", State.common(u));
            o.add("prizes", prizes);
            return o;
        }
    }

    /** PackageList {common, prizes}: page (from 1) of every item, newest first; sysDt is the server's time. */
    JsonObject packageList(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            settle(System.currentTimeMillis());
            long page = r.num("page", 1), size = r.num("size", 20);
            if (page < 1 || size < 1) throw new Req.Fail(400, "bad page " + page + "/" + size);
            JsonArray prizes = new JsonArray();
            long from = (page - 1) * size;
            for (long k = from; k < u.bag.size() && k < from + size; k++) {
                prizes.add(u.bag.get(u.bag.size() - 1 - (int) k).deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("common", State.common(u));
            o.add("prizes", prizes);
            return o;
        }
    }

    /** For tests: brings the activity's prize time to now, so it is drawn. */
    JsonObject closeNow(int id) {
        synchronized (s) {
            Act a = acts.get(id);
            if (a == null) throw new Req.Fail(2001, "no such activity: " + id);
            long now = System.currentTimeMillis();
            if (!a.drawn) a.prizeDt = Math.min(a.prizeDt, now);
            for (JsonObject no : a.numbers) no.addProperty("prizeDt", a.prizeDt);
            settle(now);
            JsonObject o = new JsonObject();
            o.addProperty("activityId", id);
            o.addProperty("numbers", a.numbers.size());
            return o;
        }
    }
}
