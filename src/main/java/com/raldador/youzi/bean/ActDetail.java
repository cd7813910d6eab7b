/*
 * Data holder for one lottery activity as the user sees it: its status, name, winning number and
 * winner count, plus the user's lottery numbers, each with its prize result and times. It has only
 * getters and setters; nothing here derives one field from another.
 */
package com.raldador.youzi.bean;

import java.util.List;

/**
 * One lottery activity with the user's entries in it.
 */
public class ActDetail {

    /**
     * -1 not won, 0 awaiting the draw, 1 not started, 2 won.
     */
    private int status;
    /**
     * status is a primitive, so an unset status reads as 0, which is the awaiting-the-draw value.
     */
    private String name;
    /**
     * winNumber and lotteryNo are Strings, so any check of a held number against the winning one
     * must use equals, not ==.
     */
    private String winNumber;
    private int winUserNumber;
    /**
     * Stays null when absent; nothing replaces it with an empty list, so callers must check before
     * iterating.
     */
    private List<LotteryListBean> lotteryList;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getWinNumber() {
        return winNumber;
    }

    public int getWinUserNumber() {
        return winUserNumber;
    }

    public List<LotteryListBean> getLotteryList() {
        return lotteryList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWinNumber(String winNumber) {
        this.winNumber = winNumber;
    }

    public void setWinUserNumber(int winUserNumber) {
        this.winUserNumber = winUserNumber;
    }

    public void setLotteryList(List<LotteryListBean> lotteryList) {
        this.lotteryList = lotteryList;
    }

    /**
     * One lottery number the user holds in this activity.
     */
    public static class LotteryListBean {

        private String lotteryNo;
        private String winPrizeName;
        /**
         * -1 not won, 0 the top prize, then 1 to 4.
         */
        private int winPrizeLevel;
        /**
         * Both times are primitive longs that read as 0 when unset; their unit is not fixed here.
         */
        private long lotteryDt;
        private String source;
        private long prizeDt;

        public String getLotteryNo() {
            return lotteryNo;
        }

        public String getWinPrizeName() {
            return winPrizeName;
        }

        public int getWinPrizeLevel() {
            return winPrizeLevel;
        }

        public long getLotteryDt() {
            return lotteryDt;
        }

        public String getSource() {
            return source;
        }

        public long getPrizeDt() {
            return prizeDt;
        }

        public void setLotteryNo(String lotteryNo) {
            this.lotteryNo = lotteryNo;
        }

        public void setWinPrizeName(String winPrizeName) {
            this.winPrizeName = winPrizeName;
        }

        /**
         * Being a primitive, an unset level reads as 0, the top-prize value; a losing number
         * carries -1.
         */
        public void setWinPrizeLevel(int winPrizeLevel) {
            this.winPrizeLevel = winPrizeLevel;
        }

        public void setLotteryDt(long lotteryDt) {
            this.lotteryDt = lotteryDt;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setPrizeDt(long prizeDt) {
            this.prizeDt = prizeDt;
        }
    }
}
