/*
 * Carries the common header plus two counters. Every field has a getter and a setter, so the
 * object can be filled field by field.
 */
package com.raldador.youzi.bean;

/**
 * How many users follow the current user and how many it follows.
 */
public class FansAndFollowCount {

    private CommonDTO common;
    /**
     * Both counts default to 0, so a zero count and an unset one look the same.
     */
    private int fansCount;
    private int followCount;

    public CommonDTO getCommon() {
        return common;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setCommon(CommonDTO common) {
        this.common = common;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }
}
