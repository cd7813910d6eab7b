package com.kwad.sdk.api;

/**
 * Stand-in for Kuaishou's KsAdVideoPlayConfig (see KsAdSDK). The stand-in video view is a
 * placeholder, so the settings are dropped.
 */
public class KsAdVideoPlayConfig {
    private KsAdVideoPlayConfig() {
    }

    public static class Builder {
        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public Builder videoAutoPlayType(int type) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
