package com.seldenix.union.ad.common;

/**
 * Stands in a result list where a bid gives a price but no ad object yet: the engine then loads
 * the ad with doFatLoad.
 */
public final class SANull {
    public static final SANull VALUE = new SANull();

    private SANull() {
    }
}
