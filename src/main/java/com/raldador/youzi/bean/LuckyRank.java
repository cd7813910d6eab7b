/*
 * Holds one ranking: entries that each give a place, user id, nickname, avatar and lucky count,
 * plus the current user's own place and count.
 */
package com.raldador.youzi.bean;

import java.util.List;

/**
 * Chat room luck ranking of the day, luckiest first, with the user's own place (0: not ranked).
 */
public class LuckyRank {

    private List<RankBean> list;
    private int myRank;
    /**
     * Defaults to 0 when the answer leaves it out, the same value as a count of zero.
     */
    private int myLuckyNum;

    public List<RankBean> getList() {
        return list;
    }

    public int getMyRank() {
        return myRank;
    }

    public int getMyLuckyNum() {
        return myLuckyNum;
    }

    public static class RankBean {
        /**
         * The place as sent; nothing here checks it against the entry's position in list.
         */
        private int rank;
        private String did;
        private String nickName;
        private String head;
        private int luckyNum;

        public int getRank() {
            return rank;
        }

        public String getDid() {
            return did;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHead() {
            return head;
        }

        public int getLuckyNum() {
            return luckyNum;
        }
    }
}
