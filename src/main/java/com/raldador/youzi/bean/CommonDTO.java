/*
 * Holds a few counters plus a system time value and a message id as a Serializable value object
 * with plain getters and setters and no logic of its own.
 */
package com.raldador.youzi.bean;

import java.io.Serializable;

public class CommonDTO implements Serializable {

    /**
     * lotteryNumber : 0
     * sysDt : 0
     * maxMessageId : 0
     */

    private int loginTimes;
    private int lotteryNumber;
    private int adNumber;
    /**
     * sysDt and maxMessageId are boxed Long, so unlike the int counters, which start at 0, they
     * read as null until set, and unboxing them into a long then throws NullPointerException.
     */
    private Long sysDt;
    private Long maxMessageId;

    public int getLoginTimes() {
        return loginTimes;
    }

    public int getLotteryNumber() {
        return lotteryNumber;
    }

    public int getAdNumber() {
        return adNumber;
    }

    public Long getSysDt() {
        return sysDt;
    }

    public Long getMaxMessageId() {
        return maxMessageId;
    }

    public void setLoginTimes(int loginTimes) {
        this.loginTimes = loginTimes;
    }

    public void setLotteryNumber(int lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }

    public void setAdNumber(int adNumber) {
        this.adNumber = adNumber;
    }

    public void setSysDt(Long sysDt) {
        this.sysDt = sysDt;
    }

    public void setMaxMessageId(Long maxMessageId) {
        this.maxMessageId = maxMessageId;
    }
}
