/*
 * Holds a page of users as plain data: a common block and a list of Player entries. Each entry has
 * an id, a head image, a nickname and two follow flags. The class has only getters and setters.
 */
package com.raldador.youzi.bean;

import java.util.List;

/**
 * A list of users: fans, followed users or recommendations.
 */
public class PlayerList {

    private CommonDTO common;
    private List<Player> list;

    public CommonDTO getCommon() {
        return common;
    }

    public List<Player> getList() {
        return list;
    }

    public void setCommon(CommonDTO common) {
        this.common = common;
    }

    public void setList(List<Player> list) {
        this.list = list;
    }

    /**
     * Separate from RankInfo.RankingBean and PlayerInfo.ClosesBrean, though each of them also
     * carries an id string, head and nickName for a user.
     */
    public static class Player {

        private String did;
        private String head;
        private String nickName;
        /**
         * Whether the current user follows this one. Flipped locally after a follow request.
         */
        private boolean followFlag;
        /**
         * Whether the two follow each other.
         */
        private boolean mutuallyFlag;

        public String getDid() {
            return did;
        }

        public String getHead() {
            return head;
        }

        public String getNickName() {
            return nickName;
        }

        public boolean isFollowFlag() {
            return followFlag;
        }

        public boolean isMutuallyFlag() {
            return mutuallyFlag;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * Changes followFlag alone. mutuallyFlag keeps its old value, so after a local flip the
         * two flags can disagree, for example mutuallyFlag true with followFlag false.
         */
        public void setFollowFlag(boolean followFlag) {
            this.followFlag = followFlag;
        }

        public void setMutuallyFlag(boolean mutuallyFlag) {
            this.mutuallyFlag = mutuallyFlag;
        }
    }
}
