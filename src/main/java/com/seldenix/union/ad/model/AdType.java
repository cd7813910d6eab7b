package com.seldenix.union.ad.model;

/**
 * The ad type of a slot. A slot id starts with its type's digit: "1001" is a splash slot.
 */
public enum AdType {
    Unknown(0),
    Splash(1),
    RewardVideo(2),
    Interstitial(3),
    Feed(4),
    Banner(5);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AdType typeFromInt(int value) {
        for (AdType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Unknown;
    }
}
