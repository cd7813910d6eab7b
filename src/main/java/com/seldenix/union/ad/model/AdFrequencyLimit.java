package com.seldenix.union.ad.model;

/**
 * How often an item or a strategy may show: per day, per sliding hour, and the least gap between
 * two shows. 0 means no limit.
 */
public class AdFrequencyLimit {
    private int dailyLimit;
    private int hourlyLimit;
    private long intervalMs;

    public int getDailyLimit() {
        return dailyLimit;
    }

    public void setLimitTimes(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public int getHourlyLimit() {
        return hourlyLimit;
    }

    public void setLimitHour(int hourlyLimit) {
        this.hourlyLimit = hourlyLimit;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public void setLimitInterval(long intervalMs) {
        this.intervalMs = intervalMs;
    }
}
