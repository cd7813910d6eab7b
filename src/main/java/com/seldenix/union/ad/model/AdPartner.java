package com.seldenix.union.ad.model;

/**
 * A network the platform has enabled for the app: its id and name there, and the network the SDK
 * knows it as (null when the SDK has no adapter for it).
 */
public class AdPartner {
    private AdnDefinition platform;
    private String platformId;
    private String platformName;

    public AdnDefinition getPlatform() {
        return platform;
    }

    public void setPlatform(AdnDefinition platform) {
        this.platform = platform;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public boolean validate() {
        return platform != null && platformId != null && !platformId.isEmpty();
    }

    @Override
    public String toString() {
        return "AdPartner{" + platformId + ", " + platformName + ", " + platform + "}";
    }
}
