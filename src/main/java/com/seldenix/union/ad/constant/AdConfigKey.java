package com.seldenix.union.ad.constant;

/**
 * Keys of an item's extras (the JSON the platform gives for it).
 */
public enum AdConfigKey {
    LoadCount("loadCount"),
    FullScreen("fullScreen");

    private final String value;

    AdConfigKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
