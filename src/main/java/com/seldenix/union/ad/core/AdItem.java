/*
 * Holds one ad source's settings as plain mutable fields; the defaults are Manual mode, zero
 * prices and weight, and an empty AdFrequencyLimit. getPrice is the one derived value: it returns
 * bidPrice when the mode is Bidding and sortPrice otherwise, so setBidPrice has no visible effect
 * on a Manual item.
 */
package com.seldenix.union.ad.core;

import com.seldenix.union.ad.constant.AdBiddingMode;
import com.seldenix.union.ad.model.AbTestInfo;
import com.seldenix.union.ad.model.AdFrequencyLimit;

/**
 * One ad source of a strategy: a network slot with its mode, place in the waterfall (sort price,
 * weight, index) and frequency limit. Its price is its sort price, or for a bidding item its last
 * bid.
 */
public class AdItem {
    private AdBiddingMode type = AdBiddingMode.Manual;
    private float sortPrice;
    private float bidPrice;
    private int weight;
    private int index;
    private String groupId;
    private String originId;
    /**
     * Starts non-null, so getFrequencyLimit works without a setLimit call; setLimit accepts any
     * value, including null.
     */
    private AdFrequencyLimit limit = new AdFrequencyLimit();
    private AbTestInfo slot;

    public AdBiddingMode getType() {
        return type;
    }

    public void setType(AdBiddingMode type) {
        this.type = type;
    }

    public float getSortPrice() {
        return sortPrice;
    }

    public void setSortPrice(float sortPrice) {
        this.sortPrice = sortPrice;
    }

    /**
     * Example: sortPrice 3.0 and bidPrice 5.5 give 5.5 as Bidding and 3.0 as Manual; a Bidding
     * item with no bid set yet gives 0.
     */
    public float getPrice() {
        return type == AdBiddingMode.Bidding ? bidPrice : sortPrice;
    }

    public void setBidPrice(float bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public AdFrequencyLimit getFrequencyLimit() {
        return limit;
    }

    public void setLimit(AdFrequencyLimit limit) {
        this.limit = limit;
    }

    public AbTestInfo getSlot() {
        return slot;
    }

    public void setSlot(AbTestInfo slot) {
        this.slot = slot;
    }
}
