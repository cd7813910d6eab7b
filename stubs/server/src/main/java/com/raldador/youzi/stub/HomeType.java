/*
 * Which home the app opens, as part of the normal config: "mainType" 1 (the pure video home) for
 * the sub-channels that the seed's "mainTypeBySubChannel" names with 1, else 0 (the plate home).
 * Works under the State object's lock, like State.
 */
package com.raldador.youzi.stub;

import com.google.gson.JsonObject;

final class HomeType {
    private final State state;

    HomeType(State state) {
        this.state = state;
    }

    /** product/v2/normalConfig: the config that State answered, with the sub-channel's mainType. */
    JsonObject withMainType(JsonObject config, Req r) {
        synchronized (state) {
            JsonObject bySub = state.seed.getAsJsonObject("mainTypeBySubChannel");
            String sub = r.q("subChannel", "");
            config.addProperty("mainType", bySub.has(sub) ? bySub.get(sub).getAsInt() : 0);
            return config;
        }
    }
}
