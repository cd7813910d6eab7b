package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Stand-in for Pangle/CSJ's AdSlot (see TTAdSdk). The stand-in SDK reads the code id and the ad
 * count; the other settings only shape a real creative and are accepted and dropped.
 */
public class AdSlot {
    private final String codeId;
    private final int adCount;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.adCount = builder.adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
