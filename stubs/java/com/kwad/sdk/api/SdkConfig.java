/*
 * Builder keeping only the init callback; appId and debug have no effect.
 */
package com.kwad.sdk.api;

/**
 * Stand-in for Kuaishou's SdkConfig (see KsAdSDK). The stand-in SDK reads only the init callback.
 */
public class SdkConfig {
    final KsInitCallback initCallback;

    private SdkConfig(KsInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public static class Builder {
        private KsInitCallback initCallback;

        public Builder appId(String appId) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setInitCallback(KsInitCallback callback) {
            this.initCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(initCallback);
        }
    }
}
