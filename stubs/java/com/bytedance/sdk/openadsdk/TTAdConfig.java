package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle/CSJ's TTAdConfig (see TTAdSdk). The stand-in SDK reads none of the settings.
 */
public class TTAdConfig {
    private TTAdConfig() {
    }

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder useMediation(boolean use) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
