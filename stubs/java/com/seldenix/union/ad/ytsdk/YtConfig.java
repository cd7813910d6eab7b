/*
 * Stand-in for the Youtui ad client (the ad library's own network, adPlate 205), whose ad service
 * cannot be had. Only the members the Youtui adapters (ad/youtui) call; its ads are plain
 * placeholder views.
 */
package com.seldenix.union.ad.ytsdk;

public final class YtConfig {
    private final boolean debug;

    private YtConfig(boolean debug) {
        this.debug = debug;
    }

    public static final class Builder {
        private boolean debug;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public YtConfig build() {
            return new YtConfig(debug);
        }
    }
}
