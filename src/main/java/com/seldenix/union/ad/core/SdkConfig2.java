package com.seldenix.union.ad.core;

import com.google.gson.JsonObject;
import com.seldenix.union.ad.model.AdPartner;

/**
 * A host: one partner network as the platform configures it for the app, with the delegate that
 * sets up its SDK.
 */
public class SdkConfig2 {
    private AdPartner partner;
    private String appId;
    private String apiId;
    private JsonObject config = new JsonObject();
    private HostDelegate sdkDelegate;

    public AdPartner getPartner() {
        return partner;
    }

    public void setPartner(AdPartner partner) {
        this.partner = partner;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    /**
     * The host's raw JSON from the platform, with any network keys (e.g. "appKey").
     */
    public JsonObject getConfig() {
        return config;
    }

    public void setExtras(JsonObject config) {
        this.config = config;
    }

    public HostDelegate getSdkDelegate() {
        return sdkDelegate;
    }

    public void setSdkDelegate(HostDelegate sdkDelegate) {
        this.sdkDelegate = sdkDelegate;
    }

    public boolean validate() {
        return partner != null && sdkDelegate != null;
    }

    @Override
    public String toString() {
        return "SdkConfig2{" + partner + ", appId=" + appId + "}";
    }
}
