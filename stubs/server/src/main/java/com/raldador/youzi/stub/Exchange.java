package com.raldador.youzi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Exchange orders: goods of the seed's "goods" bought with coins. An order is refused when the
 * person's limit (limitPerson) or the day's limit over all users (limitDay) is reached, when the
 * stock of "goodsStock" is gone (goods not listed there have no stock limit), or when the user has
 * too few coins; otherwise the coins are taken (with their ledger entry) and the order is kept
 * with its receiver.
 * Every method works on State's users under State's lock.
 */
final class Exchange {

    private final State s;
    private final Map<String, Integer> stock = new HashMap<>();
    private long nextOrderId = 1;

    Exchange(State s) {
        this.s = s;
        for (JsonObject g : s.list("goodsStock")) stock.put(g.get("skuCode").getAsString(), g.get("stock").getAsInt());
    }

    private static boolean today(long time) {
        ZoneId zone = ZoneId.systemDefault();
        return LocalDate.ofInstant(Instant.ofEpochMilli(time), zone).equals(LocalDate.now(zone));
    }

    /** How many of the goods all users took today (the caller holds State's lock). */
    static int soldToday(Collection<State.User> users, String skuCode) {
        int n = 0;
        for (State.User u : users) {
            for (JsonObject o : u.orders) {
                if (o.get("skuCode").getAsString().equals(skuCode) && today(o.get("createDt").getAsLong())) n++;
            }
        }
        return n;
    }

    private JsonObject goods(String skuCode) {
        for (JsonObject tab : s.list("goods")) {
            for (JsonElement e : tab.getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("skuCode").getAsString().equals(skuCode)) return e.getAsJsonObject();
            }
        }
        throw new Req.Fail(100006, "no such goods: " + skuCode);
    }

    /** ExGoodOrder: {skuCode, phone, userName, province?, address?, remark?, origin} → the order and the coins left. */
    JsonObject sendGood(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            JsonObject g = goods(r.str("skuCode", ""));
            String sku = g.get("skuCode").getAsString();
            String userName = r.str("userName", ""), phone = r.str("phone", "");
            if (userName.isBlank() || phone.isBlank()) throw new Req.Fail(100007, "receiver name and phone are needed");
            int limitPerson = g.get("limitPerson").getAsInt(), limitDay = g.get("limitDay").getAsInt();
            if (limitPerson > 0 && u.bought.getOrDefault(sku, 0) >= limitPerson) {
                throw new Req.Fail(100003, "limit of " + limitPerson + " per person reached");
            }
            if (limitDay > 0 && soldToday(s.users.values(), sku) >= limitDay) throw new Req.Fail(100004, "sold out today");
            if (stock.containsKey(sku) && stock.get(sku) <= 0) throw new Req.Fail(100005, "out of stock");
            int price = g.get("coinNumber").getAsInt();
            if (u.currency < price) throw new Req.Fail(100002, "insufficient coins");
            Welfare.credit(u, -price, "Exchange: " + g.get("name").getAsString());
            u.bought.merge(sku, 1, Integer::sum);
            stock.computeIfPresent(sku, (k, v) -> v - 1);
            JsonObject o = new JsonObject();
            o.addProperty("orderId", nextOrderId++);
            o.addProperty("skuCode", sku);
            o.addProperty("name", g.get("name").getAsString());
            o.addProperty("goodImg", g.get("goodImg").getAsString());
            o.addProperty("coinNumber", price);
            o.addProperty("userName", userName);
            o.addProperty("phone", phone);
            o.addProperty("province", r.str("province", ""));
            o.addProperty("address", r.str("address", ""));
            o.addProperty("remark", r.str("remark", ""));
            o.addProperty("origin", r.num("origin", 0));
            o.addProperty("createDt", System.currentTimeMillis());
            o.addProperty("status", 0);
            u.orders.add(o);
            JsonObject answer = o.deepCopy();
            answer.addProperty("currency", u.currency);
            return answer;
        }
    }

    /** ExGoodOrderList {common, list}: the user's orders, newest first. */
    JsonObject record(Req r) {
        synchronized (s) {
            State.User u = s.caller(r, false);
            JsonArray list = new JsonArray();
            for (int k = u.orders.size() - 1; k >= 0; k--) list.add(u.orders.get(k).deepCopy());
            JsonObject o = new JsonObject();
            o.add("common", State.common(u));
            o.add("list", list);
            return o;
        }
    }
}
