package com.seldenix.union.ad.core;

/**
 * A network's price for one ad: its eCPM as the network gives it and the price the SDK ranks by.
 */
public class AdPrice {
    private final float ecpm;
    private final float price;

    public AdPrice(float ecpm, float price) {
        this.ecpm = ecpm;
        this.price = price;
    }

    public float getEcpm() {
        return ecpm;
    }

    public float getPrice() {
        return price;
    }
}
