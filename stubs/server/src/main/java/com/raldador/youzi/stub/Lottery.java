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

    /**
     * The lottery's H5 pages: "index" is the wheel, which asks the app for the chances left
     * (admanager.getClickNum, answered through setClickNum) and draws through admanager.onLottery;
     * "rule" lists the running activity's prizes and the rules.
     */
    byte[] page(String which) {
        synchronized (s) {
            long now = System.currentTimeMillis();
            settle(now);
            Act a = running(now);
            StringBuilder prizes = new StringBuilder();
            if (a != null) {
                for (com.google.gson.JsonElement e : a.seed.getAsJsonArray("pool")) {
                    JsonObject p = e.getAsJsonObject();
                    prizes.append("<li>").append(LEVELS[p.get("level").getAsInt()]).append(": ")
                            .append(p.get("name").getAsString()).append(" x").append(p.get("count").getAsInt()).append("</li>");
                }
            }
            String title = a == null ? "No running activity" : a.name();
            String html = "index".equals(which) ? WHEEL.replace("{title}", title).replace("{prizes}", prizes)
                    : RULES.replace("{title}", title).replace("{prizes}", prizes);
            return html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static final String[] LEVELS = {"特等奖", "一等奖", "二等奖", "三等奖", "四等奖"};

    private static final String WHEEL = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>{title}</title><style>"
            + "body{margin:0;background:#7a2e00;color:#ffe0b2;font-family:sans-serif;text-align:center}"
            + "#wheel{width:220px;height:220px;margin:24px auto;border-radius:50%;border:8px solid #ffb74d;"
            + "background:conic-gradient(#ff8a00 0 25%,#ffd54f 0 50%,#ff8a00 0 75%,#ffd54f 0);transition:transform 2s}"
            + "button{font-size:20px;padding:10px 36px;border:0;border-radius:24px;background:#ff5a00;color:#fff}"
            + "button:disabled{background:#8d6e63}</style></head><body><h3>{title}</h3><div id=\"wheel\"></div>"
            + "<p>剩余抽奖次数：<b id=\"num\">-</b></p><button id=\"go\">抽奖</button><ul style=\"text-align:left\">{prizes}</ul>"
            + "<script>var turns=0;"
            + "function setClickNum(n){document.getElementById('num').textContent=n;document.getElementById('go').disabled=n<=0;}"
            + "document.getElementById('go').onclick=function(){turns+=1;"
            + "document.getElementById('wheel').style.transform='rotate('+(turns*1080)+'deg)';"
            + "if(window.admanager){admanager.onLottery();}};"
            + "window.onload=function(){if(window.admanager){admanager.hideloading();admanager.getClickNum();}};"
            + "</script></body></html>";

    private static final String RULES = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>{title}</title></head>"
            + "<body style=\"font-family:sans-serif;color:#5a3200\"><h4>{title}</h4><ol>"
            + "<li>每次抽奖消耗1次抽奖机会，获得1个抽奖号码。</li>"
            + "<li>到开奖时间后，从本期全部号码中随机抽出中奖号码，奖品发放到背包。</li>"
            + "<li>带有效期的奖品过期后不可使用。</li></ol><ul>{prizes}</ul></body></html>";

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
