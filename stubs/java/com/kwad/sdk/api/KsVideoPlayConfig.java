package com.kwad.sdk.api;

/**
 * Stand-in for Kuaishou's KsVideoPlayConfig (see KsAdSDK). The stand-in videos have no sound to
 * switch, so the setting is dropped.
 */
public class KsVideoPlayConfig {
    private KsVideoPlayConfig() {
    }

    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
