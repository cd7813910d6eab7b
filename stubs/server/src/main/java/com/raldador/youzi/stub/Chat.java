package com.raldador.youzi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Chat rooms and close relations. Rooms come from the seed's "chatRooms", each opening with its
 * welcome (robotType 0); messages get ids from one counter. A user's first message of the day in a
 * room brings the robot's lucky card (robotType 3), whose number is that user's luck for the day
 * and ranks them in chatroom/ranking. A close relation goes from an invitation (kept as 1 BUILD;
 * the invited side sees 0 INVITED) to 2 AGREE, 4 REFUSE or 5 CANCEL, and from 2 to 3 RELIEVE; the
 * invitation takes the seed's cost in coins, which a refusal or a cancel gives back.
 * Every method works on State's users under State's lock.
 */
final class Chat {

    static final int INVITED = 0, BUILD = 1, AGREE = 2, RELIEVE = 3, REFUSE = 4, CANCEL = 5;
    private static final int PAGE = 50;

    private static final class Relation {
        final String did, closeDid;
        final int closeType;
        int state = BUILD;
        long agreedDt;

        Relation(String did, String closeDid, int closeType) {
            this.did = did;
            this.closeDid = closeDid;
            this.closeType = closeType;
        }

        boolean joins(String a, String b) {
            return did.equals(a) && closeDid.equals(b) || did.equals(b) && closeDid.equals(a);
        }

        boolean active() {
            return state == BUILD || state == AGREE;
        }
    }

    private final State s;
    private final Map<Integer, List<JsonObject>> rooms = new LinkedHashMap<>();
    private final List<Relation> relations = new ArrayList<>();
    /** Luck of the day by did: {day, number}. */
    private final Map<String, JsonObject> luck = new LinkedHashMap<>();
    private long nextId = 1;

    Chat(State s) {
        this.s = s;
        for (JsonObject r : s.list("chatRooms")) {
            List<JsonObject> msgs = new ArrayList<>();
            rooms.put(r.get("id").getAsInt(), msgs);
            JsonObject w = robot(0, r.get("welcome").getAsString());
            msgs.add(w);
        }
    }

    /** Runs one endpoint under State's lock. */
    Object call(java.util.function.Function<Req, Object> endpoint, Req r) {
        synchronized (s) {
            return endpoint.apply(r);
        }
    }

    // ---------- helpers ----------

    private JsonObject close() {
        return s.seed.getAsJsonObject("close");
    }

    private JsonObject robot(int robotType, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("dt", System.currentTimeMillis());
        m.addProperty("isRobot", true);
        m.addProperty("robotType", robotType);
        m.addProperty("nickname", "Robot");
        m.addProperty("text", text);
        return m;
    }

    private JsonObject from(State.User u) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("dt", System.currentTimeMillis());
        m.addProperty("did", u.did);
        m.addProperty("head", u.head);
        m.addProperty("nickname", u.nickName);
        m.addProperty("isRobot", false);
        return m;
    }

    private List<JsonObject> room(long id) {
        List<JsonObject> msgs = rooms.get((int) id);
        if (msgs == null) throw new Req.Fail(3001, "no such chat room: " + id);
        return msgs;
    }

    private static long last(List<JsonObject> msgs) {
        return msgs.isEmpty() ? 0 : msgs.get(msgs.size() - 1).get("id").getAsLong();
    }

    /** Messages after messageId; with messageId 0 (or less) the last page. */
    private JsonObject after(State.User u, List<JsonObject> msgs, long messageId) {
        JsonArray a = new JsonArray();
        int from = messageId <= 0 ? Math.max(0, msgs.size() - PAGE) : 0;
        for (int k = from; k < msgs.size(); k++) {
            if (msgs.get(k).get("id").getAsLong() > messageId) a.add(msgs.get(k).deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("common", State.common(u));
        o.add("messages", a);
        return o;
    }

    private int luckOf(State.User u) {
        String day = LocalDate.now().toString();
        JsonObject l = luck.get(u.did);
        if (l == null || !l.get("day").getAsString().equals(day)) {
            l = new JsonObject();
            l.addProperty("day", day);
            l.addProperty("number", 1 + Math.floorMod(Objects.hash(u.did, day), 99));
            l.addProperty("card", false);
            luck.put(u.did, l);
        }
        return l.get("number").getAsInt();
    }

    private Relation pending(String did, String closeDid) {
        for (Relation r : relations) {
            if (r.state == BUILD && r.did.equals(did) && r.closeDid.equals(closeDid)) return r;
        }
        return null;
    }

    private Relation active(String a, String b) {
        for (Relation r : relations) if (r.active() && r.joins(a, b)) return r;
        return null;
    }

    private int activeCount(String did) {
        int n = 0;
        for (Relation r : relations) if (r.active() && (r.did.equals(did) || r.closeDid.equals(did))) n++;
        return n;
    }

    private String typeName(int closeType) {
        JsonElement t = close().getAsJsonObject("types").get(String.valueOf(closeType));
        return t == null ? "" : t.getAsString();
    }

    private State.User known(String did) {
        State.User u = did == null ? null : s.users.get(did);
        if (u == null) throw new Req.Fail(1004, "no such user: " + did);
        return u;
    }

    /** A close card in the room: the relation as it stands. */
    private void card(long roomId, State.User sender, Relation r) {
        if (roomId < 0 || !rooms.containsKey((int) roomId)) return;
        State.User a = s.users.get(r.did), b = s.users.get(r.closeDid);
        JsonObject m = from(sender);
        m.addProperty("isRobot", true);
        m.addProperty("robotType", 4);
        JsonObject c = new JsonObject();
        c.addProperty("did", a.did);
        c.addProperty("head", a.head);
        c.addProperty("nickName", a.nickName);
        c.addProperty("closeDid", b.did);
        c.addProperty("closeHead", b.head);
        c.addProperty("closeNickName", b.nickName);
        c.addProperty("closeType", r.closeType);
        c.addProperty("closeState", r.state);
        c.addProperty("typeName", typeName(r.closeType));
        m.add("chatClose", c);
        rooms.get((int) roomId).add(m);
    }

    // ---------- chat rooms ----------

    /** chatroom/ids: the room ids with the id of each room's last message. */
    JsonObject ids(Req r) {
        State.User u = s.caller(r, false);
        JsonObject o = new JsonObject();
        o.add("common", State.common(u));
        JsonArray ids = new JsonArray();
        JsonObject lastIds = new JsonObject();
        rooms.forEach((id, msgs) -> {
            ids.add(id);
            lastIds.addProperty(String.valueOf(id), last(msgs));
        });
        o.add("ids", ids);
        o.add("lastIds", lastIds);
        return o;
    }

    /** chatroom/list: the body maps room id to the last message read there; unread and @ counted after it. */
    JsonObject list(Req r) {
        State.User u = s.caller(r, false);
        JsonObject read = r.json();
        JsonArray roots = new JsonArray();
        for (JsonObject seed : s.list("chatRooms")) {
            int id = seed.get("id").getAsInt();
            List<JsonObject> msgs = rooms.get(id);
            JsonElement seen = read.get(String.valueOf(id));
            long lastRead = seen == null || seen.isJsonNull() ? 0 : seen.getAsLong();
            int unread = 0;
            boolean atMe = false;
            for (JsonObject m : msgs) {
                if (m.get("id").getAsLong() <= lastRead || u.did.equals(str(m, "did"))) continue;
                unread++;
                if ((',' + str(m, "atDids") + ',').contains(',' + u.did + ',')) atMe = true;
            }
            JsonObject latest = msgs.get(msgs.size() - 1);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", seed.get("name").getAsString());
            o.addProperty("icon", seed.get("icon").getAsString());
            o.addProperty("unreadNum", unread);
            o.addProperty("atMe", atMe);
            o.addProperty("latestUserName", str(latest, "nickname"));
            o.addProperty("latestUserMsg", str(latest, "text"));
            o.addProperty("maxMessageId", last(msgs));
            roots.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("common", State.common(u));
        o.add("chatRoots", roots);
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** chatroom/messages: the room's messages after messageId. */
    JsonObject messages(Req r) {
        State.User u = s.caller(r, false);
        return after(u, room(r.num("chatRoomId", -1)), r.num("messageId", 0));
    }

    /** chatroom/receivemessage: appends the caller's message when it has content, then answers as messages. */
    JsonObject receive(Req r) {
        State.User u = s.caller(r, false);
        long roomId = r.num("chatRoomId", -1);
        List<JsonObject> msgs = room(roomId);
        String text = r.str("text", ""), images = r.str("images", ""), videos = r.str("videos", "");
        long gameId = r.num("gameId", 0);
        if (!text.isBlank() || !images.isEmpty() || !videos.isEmpty() || gameId > 0) {
            if (text.length() > 500) throw new Req.Fail(3002, "message too long");
            JsonObject m = from(u);
            m.addProperty("text", text);
            if (!images.isEmpty()) m.addProperty("images", images);
            if (!videos.isEmpty()) m.addProperty("videos", videos);
            m.addProperty("atDids", r.str("atDids", ""));
            if (gameId > 0) m.add("gameVo", State.dto(s.games.get((int) gameId)));
            String re = r.str("reMsg", null);
            if (re != null) {
                JsonObject reMsg = JsonParser.parseString(re).getAsJsonObject();
                JsonObject back = new JsonObject();
                for (String k : new String[]{"nickname", "text", "images", "videos"}) {
                    if (reMsg.has(k)) back.add(k, reMsg.get(k));
                }
                m.add("returnMsg", back);
            }
            msgs.add(m);
            int number = luckOf(u);
            JsonObject l = luck.get(u.did);
            if (!l.get("card").getAsBoolean()) {
                l.addProperty("card", true);
                List<JsonObject> cards = s.list("luckyCards");
                JsonObject c = cards.get(number % cards.size());
                JsonObject card = robot(3, u.nickName + "'s fortune today");
                JsonObject lucky = new JsonObject();
                lucky.add("base", c.get("base"));
                lucky.add("color", c.get("color"));
                lucky.add("story", c.get("story"));
                lucky.add("img", c.get("img"));
                lucky.addProperty("number", String.valueOf(number));
                card.add("chatLucky", lucky);
                msgs.add(card);
            }
        }
        return after(u, msgs, r.num("messageId", 0));
    }

    /** chatroom/ranking: today's lucky cards, luckiest first, and the caller's place. */
    JsonObject ranking(Req r) {
        State.User u = s.caller(r, false);
        String day = LocalDate.now().toString();
        List<Map.Entry<String, JsonObject>> today = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : luck.entrySet()) {
            if (e.getValue().get("day").getAsString().equals(day) && e.getValue().get("card").getAsBoolean()) today.add(e);
        }
        today.sort(Comparator.comparingInt((Map.Entry<String, JsonObject> e) -> -e.getValue().get("number").getAsInt()));
        JsonArray list = new JsonArray();
        int mine = 0;
        for (int k = 0; k < today.size(); k++) {
            State.User p = s.users.get(today.get(k).getKey());
            JsonObject o = new JsonObject();
            o.addProperty("rank", k + 1);
            o.addProperty("did", p.did);
            o.addProperty("nickName", p.nickName);
            o.addProperty("head", p.head);
            o.addProperty("luckyNum", today.get(k).getValue().get("number").getAsInt());
            list.add(o);
            if (p.did.equals(u.did)) mine = k + 1;
        }
        JsonObject o = new JsonObject();
        o.add("common", State.common(u));
        o.add("list", list);
        o.addProperty("myRank", mine);
        o.addProperty("myLuckyNum", mine > 0 ? luckOf(u) : 0);
        return o;
    }

    // ---------- close relations ----------

    /** close/preOffer: what an invitation ("offer") or an answer ("") to closeDid would meet. */
    JsonObject preOffer(Req r) {
        State.User u = s.caller(r, false);
        State.User other = known(r.str("closeDid", null));
        int cost = close().get("cost").getAsInt();
        JsonObject o = new JsonObject();
        o.add("common", State.common(u));
        if (!"offer".equals(r.str("type", ""))) {
            boolean invited = pending(other.did, u.did) != null;
            o.addProperty("type", invited ? RELIEVE : CANCEL);
            o.addProperty("text", invited ? "同意与" + other.nickName + "建立亲密关系？" : "该申请已失效");
            return o;
        }
        if (other.did.equals(u.did)) {
            o.addProperty("type", REFUSE);
            o.addProperty("text", "不能与自己建立亲密关系");
        } else if (active(u.did, other.did) != null) {
            o.addProperty("type", RELIEVE);
            o.addProperty("text", "你们已有亲密关系或申请");
        } else if (activeCount(u.did) >= close().get("max").getAsInt()) {
            o.addProperty("type", REFUSE);
            o.addProperty("text", "亲密关系已满");
        } else if (u.currency < cost) {
            o.addProperty("type", BUILD);
            o.addProperty("text", "建立亲密关系需要" + cost + "红包币，余额不足");
        } else {
            o.addProperty("type", AGREE);
            o.addProperty("text", "建立亲密关系需消耗" + cost + "红包币");
            o.add("closeTypeEnum", close().getAsJsonObject("types").deepCopy());
        }
        return o;
    }

    /** close/update: moves the relation with closeDid to closeState, as the caller may. */
    JsonObject update(Req r) {
        State.User u = s.caller(r, false);
        State.User other = known(r.str("closeDid", null));
        int state = (int) r.num("closeState", -1);
        long roomId = r.num("chatRoomId", -1);
        int cost = close().get("cost").getAsInt();
        Relation rel;
        switch (state) {
            case BUILD -> {
                int type = (int) r.num("closeType", -1);
                if (typeName(type).isEmpty()) throw new Req.Fail(400, "no such close type: " + type);
                if (other.did.equals(u.did) || active(u.did, other.did) != null) throw new Req.Fail(4001, "relation exists");
                if (activeCount(u.did) >= close().get("max").getAsInt()) throw new Req.Fail(4002, "too many relations");
                if (u.currency < cost) throw new Req.Fail(100002, "insufficient coins");
                Welfare.credit(u, -cost, "亲密关系申请");
                rel = new Relation(u.did, other.did, type);
                relations.add(rel);
            }
            case AGREE, REFUSE -> {
                rel = pending(other.did, u.did);
                if (rel == null) throw new Req.Fail(4003, "no invitation from " + other.did);
                if (state == AGREE) {
                    if (activeCount(u.did) >= close().get("max").getAsInt()) throw new Req.Fail(4002, "too many relations");
                    rel.agreedDt = System.currentTimeMillis();
                } else {
                    Welfare.credit(other, cost, "亲密关系申请退回");
                }
                rel.state = state;
            }
            case CANCEL -> {
                rel = pending(u.did, other.did);
                if (rel == null) throw new Req.Fail(4003, "no invitation to " + other.did);
                Welfare.credit(u, cost, "亲密关系申请退回");
                rel.state = CANCEL;
            }
            case RELIEVE -> {
                rel = active(u.did, other.did);
                if (rel == null || rel.state != AGREE) throw new Req.Fail(4004, "no close relation with " + other.did);
                rel.state = RELIEVE;
            }
            default -> throw new Req.Fail(400, "closeState must be 1 to 5");
        }
        card(roomId, u, rel);
        JsonObject o = new JsonObject();
        o.add("common", State.common(u));
        return o;
    }

    /** close/list: the caller's relations that stand or wait, each as the caller sees it. */
    JsonObject closes(Req r) {
        State.User u = s.caller(r, false);
        JsonArray a = new JsonArray();
        for (Relation rel : relations) {
            if (!rel.active() || !(rel.did.equals(u.did) || rel.closeDid.equals(u.did))) continue;
            boolean mine = rel.did.equals(u.did);
            State.User p = s.users.get(mine ? rel.closeDid : rel.did);
            JsonObject o = new JsonObject();
            o.addProperty("closeDid", p.did);
            o.addProperty("head", p.head);
            o.addProperty("nickName", p.nickName);
            o.addProperty("closeType", rel.closeType);
            o.addProperty("typeName", typeName(rel.closeType));
            o.addProperty("typeSquare", close().get("typeSquare").getAsString());
            o.addProperty("state", rel.state == BUILD && !mine ? INVITED : rel.state);
            o.addProperty("days", rel.state == AGREE ? 1 + (System.currentTimeMillis() - rel.agreedDt) / 86_400_000L : 0);
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("common", State.common(u));
        o.addProperty("closeMax", close().get("max").getAsInt());
        o.add("closes", a);
        return o;
    }

    /** For tests: every relation with the state the server keeps. */
    JsonArray debugRelations(Req r) {
        JsonArray a = new JsonArray();
        for (Relation rel : relations) {
            JsonObject o = new JsonObject();
            o.addProperty("did", rel.did);
            o.addProperty("closeDid", rel.closeDid);
            o.addProperty("closeType", rel.closeType);
            o.addProperty("state", rel.state);
            a.add(o);
        }
        return a;
    }
}
