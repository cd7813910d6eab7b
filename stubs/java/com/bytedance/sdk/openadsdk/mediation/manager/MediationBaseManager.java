package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for GroMore's per-ad mediation manager (see TTAdSdk): a loaded stand-in ad is ready at
 * once and answers its eCPM info.
 */
public class MediationBaseManager {
    private final MediationAdEcpmInfo ecpmInfo;

    public MediationBaseManager(String slotId) {
        this.ecpmInfo = new MediationAdEcpmInfo(slotId);
    }

    public boolean isReady() {
        return true;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }
}
