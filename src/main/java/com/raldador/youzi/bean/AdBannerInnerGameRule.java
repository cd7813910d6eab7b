package com.raldador.youzi.bean;

/**
 * Rule for the banner ad shown while a game runs, read with Gson from the JSON string stored in
 * MMKV under "adBannerInnerGameRule".
 */
public class AdBannerInnerGameRule {

    /**
     * 1 turns the banner on.
     */
    private int activeState;
    /**
     * Seconds between refreshes.
     */
    private int popInterval;
    /**
     * Refreshes allowed per day; 0 means no limit.
     */
    private int refreshLimitCount;

    public int getActiveState() {
        return activeState;
    }

    public int getPopInterval() {
        return popInterval;
    }

    public int getRefreshLimitCount() {
        return refreshLimitCount;
    }

    public void setActiveState(int activeState) {
        this.activeState = activeState;
    }

    public void setPopInterval(int popInterval) {
        this.popInterval = popInterval;
    }

    public void setRefreshLimitCount(int refreshLimitCount) {
        this.refreshLimitCount = refreshLimitCount;
    }
}
