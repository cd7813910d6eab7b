package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.UUID;

/**
 * Stand-in for GroMore's MediationAdEcpmInfo (see TTAdSdk): the eCPM of a shown stand-in ad. Every
 * stand-in ad answers a fixed eCPM of "1000" (in fen, 10 yuan per thousand shows), the slot's code
 * id as its slot id, a request id of its own and bidding type 1.
 */
public class MediationAdEcpmInfo {
    private final String slotId;
    private final String requestId = UUID.randomUUID().toString();

    public MediationAdEcpmInfo(String slotId) {
        this.slotId = slotId;
    }

    public String getEcpm() {
        return "1000";
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getReqBiddingType() {
        return 1;
    }
}
