/*
 * The home screens' part of the app's backend: the feedback that users send from the feedback
 * form and the game feedback dialog. Works under the State object's lock, like State.
 */
package com.raldador.youzi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HomeArea {
    private static final int MAX_SUGGEST = 500;

    private final State state;
    private final JsonArray feedbacks = new JsonArray();

    HomeArea(State state) {
        this.state = state;
    }

    /** did/user/feedback: keeps one feedback; InforBean {text} thanks the user with its number. */
    JsonObject feedback(Req r) {
        synchronized (state) {
            String did = r.didHeader != null ? r.didHeader : r.str("did", "");
            if (did.isBlank()) throw new Req.Fail(1001, "missing did");
            String suggest = r.str("suggest", "").trim();
            if (suggest.isEmpty()) throw new Req.Fail(1003, "feedback must not be empty");
            if (suggest.length() > MAX_SUGGEST) throw new Req.Fail(1003, "feedback longer than " + MAX_SUGGEST);
            long gid = r.num("gid", -1);
            JsonObject f = new JsonObject();
            f.addProperty("did", did);
            f.addProperty("gid", gid);
            f.addProperty("contact", r.str("contact", ""));
            f.addProperty("suggest", suggest);
            f.addProperty("versionCode", r.num("versionCode", 0));
            f.addProperty("time", System.currentTimeMillis());
            feedbacks.add(f);
            JsonObject o = new JsonObject();
            o.addProperty("text", "反馈已收到（第" + feedbacks.size() + "条），感谢您的支持");
            return o;
        }
    }

    JsonArray debugFeedback() {
        synchronized (state) {
            return feedbacks.deepCopy();
        }
    }
}
