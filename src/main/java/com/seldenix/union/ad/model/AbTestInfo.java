package com.seldenix.union.ad.model;

import com.google.gson.JsonObject;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.SdkConfig2;

/**
 * The slot of one strategy item: the network's slot (codeId) on a host, the platform's ids for it,
 * its A/B test, the item's raw JSON (getParams) and the delegate that loads it.
 */
public class AbTestInfo {
    private AdType type;
    private SdkConfig2 host;
    private String posId;
    private String codeId;
    private String abTestId;
    private String abTestRatioId;
    private String abTestType;
    private JsonObject extras = new JsonObject();
    private AdSlotDelegate2 slotDelegate;

    public AdType getType() {
        return type;
    }

    public void setType(AdType type) {
        this.type = type;
    }

    public SdkConfig2 getHost() {
        return host;
    }

    public void setHost(SdkConfig2 host) {
        this.host = host;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getAbTestId() {
        return abTestId;
    }

    public void setAbTestId(String abTestId) {
        this.abTestId = abTestId;
    }

    public String getAbTestRatioId() {
        return abTestRatioId;
    }

    public void setAbTestRatioId(String abTestRatioId) {
        this.abTestRatioId = abTestRatioId;
    }

    public String getAbTestType() {
        return abTestType;
    }

    public void setAbTestType(String abTestType) {
        this.abTestType = abTestType;
    }

    public JsonObject getParams() {
        return extras;
    }

    public void setExtras(JsonObject extras) {
        this.extras = extras;
    }

    public AdSlotDelegate2 getSlotDelegate() {
        return slotDelegate;
    }

    public void setSlotDelegate(AdSlotDelegate2 slotDelegate) {
        this.slotDelegate = slotDelegate;
    }

    /**
     * A slot can load only on a known host, with a delegate for its type and a network slot id.
     */
    public boolean validate() {
        return type != null && type != AdType.Unknown && host != null && slotDelegate != null
                && codeId != null && !codeId.isEmpty();
    }

    @Override
    public String toString() {
        return "AbTestInfo{" + posId + ", " + type + ", codeId=" + codeId + ", host=" + host + "}";
    }
}
