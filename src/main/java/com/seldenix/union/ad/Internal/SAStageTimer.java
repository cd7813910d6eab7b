/*
 * Measures elapsed milliseconds from a start time set at construction, by stageTimerStart or by
 * updateTimerStart, and can wrap that cost under "__cost__" in an extra map.
 */
package com.seldenix.union.ad.Internal;

import com.seldenix.union.ad.common.YTTimeUtils;

import java.util.HashMap;
import java.util.Map;

public class SAStageTimer {

    private long stageTimer;

    public SAStageTimer() {
        stageTimerStart();
    }

    public Map<String, Object> extraDataWithCost() {
        Map<String, Object> extra = new HashMap<>();

        extra.put("__cost__", stageCost());

        return extra;
    }

    public long getStageTimer() {
        return stageTimer;
    }

    public long stageCost() {
        // Reads the clock on each call, so repeated calls return growing values; no end time is
        // stored.
        return YTTimeUtils.currentTimestampMS() - stageTimer;
    }

    public void stageTimerStart() {
        this.stageTimer = YTTimeUtils.currentTimestampMS();
    }

    public void updateTimerStart(long timestamp) {
        stageTimer = timestamp;
    }
}
