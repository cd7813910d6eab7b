package com.raldador.youzi.stub;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The game page's own endpoints: skip-ad cards. A card lets a player take a game's video reward
 * without watching the video; each new user starts with the number seed.json's "skipAdCards"
 * gives. A use names a serial number, and a serial number already used takes no second card.
 * Synchronized on the State object, like State's own methods.
 */
final class GamePlay {

    private static final class Cards {
        int count;
        final Set<String> used = new LinkedHashSet<>();
    }

    private final State state;
    private final int perNewUser;
    private final Map<String, Cards> cards = new HashMap<>();

    GamePlay(State state) {
        this.state = state;
        this.perNewUser = state.seed.getAsJsonObject("skipAdCards").get("perNewUser").getAsInt();
    }

    private Cards cardsOf(Req r) {
        return cards.computeIfAbsent(state.caller(r, false).did, d -> {
            Cards c = new Cards();
            c.count = perNewUser;
            return c;
        });
    }

    private static JsonObject skipAdCards(Cards c) {
        JsonObject o = new JsonObject();
        o.addProperty("count", c.count);
        return o;
    }

    /** prize/queryAd: the caller's unused cards. */
    JsonObject query(Req r) {
        synchronized (state) {
            return skipAdCards(cardsOf(r));
        }
    }

    /** prize/useAd {serialNumber}: takes one card, once per serial number. */
    JsonObject use(Req r) {
        synchronized (state) {
            String sn = r.str("serialNumber", "");
            if (sn.isBlank()) throw new Req.Fail(400, "missing serialNumber");
            Cards c = cardsOf(r);
            if (!c.used.contains(sn)) {
                if (c.count <= 0) throw new Req.Fail(2001, "no skip-ad card left");
                c.count--;
                c.used.add(sn);
            }
            return skipAdCards(c);
        }
    }

    /** _debug/skipAdCards: every user's count and used serial numbers. */
    JsonObject debug() {
        synchronized (state) {
            JsonObject o = new JsonObject();
            cards.forEach((did, c) -> {
                JsonObject x = skipAdCards(c);
                x.add("used", state.gson.toJsonTree(c.used));
                o.add(did, x);
            });
            return o;
        }
    }
}
