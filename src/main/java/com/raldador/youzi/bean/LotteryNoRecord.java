package com.raldador.youzi.bean;

import java.util.List;

/**
 * The lottery numbers the user holds in one activity.
 */
public class LotteryNoRecord {

    private List<LotteryNo> lotteryNoList;

    public List<LotteryNo> getLotteryNoList() {
        return lotteryNoList;
    }

    public void setLotteryNoList(List<LotteryNo> lotteryNoList) {
        this.lotteryNoList = lotteryNoList;
    }

    /**
     * One lottery number and when it is drawn.
     */
    public static class LotteryNo {

        private String lotteryNo;
        private long prizeDt;

        public String getLotteryNo() {
            return lotteryNo;
        }

        public long getPrizeDt() {
            return prizeDt;
        }

        public void setLotteryNo(String lotteryNo) {
            this.lotteryNo = lotteryNo;
        }

        public void setPrizeDt(long prizeDt) {
            this.prizeDt = prizeDt;
        }
    }
}
