package com.raldador.youzi.bean;

/**
 * The current lottery activity and how many draws the user has left. Boxed fields stay null when
 * absent.
 */
public class ActIndex {

    private Integer activityId;
    private Integer lotteryNumber;
    private String name;

    public Integer getActivityId() {
        return activityId;
    }

    public Integer getLotteryNumber() {
        return lotteryNumber;
    }

    public String getName() {
        return name;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setLotteryNumber(Integer lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }

    public void setName(String name) {
        this.name = name;
    }
}
