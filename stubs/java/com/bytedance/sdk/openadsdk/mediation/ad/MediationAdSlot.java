package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Stand-in for GroMore's MediationAdSlot (see TTAdSdk). The settings only shape a real network's
 * creative; the stand-in accepts and drops them.
 */
public class MediationAdSlot {
    private MediationAdSlot() {
    }

    public static class Builder {
        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
