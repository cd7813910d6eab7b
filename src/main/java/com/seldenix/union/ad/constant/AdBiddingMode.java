package com.seldenix.union.ad.constant;

/**
 * Manual items run in the waterfall at their configured price; Bidding items bid first.
 */
public enum AdBiddingMode {
    Manual(0),
    Bidding(1);

    private final int value;

    AdBiddingMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
