package com.seldenix.union.ad.model;

/**
 * The ad networks the SDK has adapters for. The platform names a network by its name here (the
 * "platformId" of a partner).
 */
public enum AdnDefinition {
    YOUTUI("YOUTUI"),
    CSJ("CSJ"),
    GRO("Gro"),
    GDT("GDT"),
    KS("KS"),
    BAIDU("BAIDU"),
    MTG("MTG"),
    ONEWAY("ONEWAY"),
    SIGMOB("SIGMOB"),
    BEIZI("BEIZI");

    private final String name;

    AdnDefinition(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static AdnDefinition fromName(String name) {
        for (AdnDefinition definition : values()) {
            if (definition.name.equals(name)) {
                return definition;
            }
        }
        return null;
    }
}
