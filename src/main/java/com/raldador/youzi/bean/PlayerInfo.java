/*
 * Holds another user's profile as plain data: head image, nickname, fan and follow counts, a
 * follow flag, profile details, a list of close relationships (ClosesBrean) and a list of games
 * played. Each PlayerGame only wraps a Game.GameDTO. Values go in and out through getters and
 * setters with no checks, so either list may be null or hold more entries than closeMax.
 */
package com.raldador.youzi.bean;

import java.util.List;

/**
 * Another user's public profile: counts, follow state, close relationships and games played.
 */
public class PlayerInfo {

    private String head;
    private String nickName;
    /**
     * Both counts are ints and stay 0 when never set.
     */
    private int fansCount;
    private int followCount;
    /**
     * Whether the current user follows this player.
     */
    private boolean followFlag;
    /**
     * How many close relationships the profile shows at most.
     */
    private int closeMax;
    /**
     * 0 female, 1 male, -1 or null unknown.
     */
    private Integer sex;
    private String birthday2;
    private String constellation;
    private String address;
    /**
     * Entries use the nested type ClosesBrean declared below.
     */
    private List<ClosesBrean> closes;
    /**
     * Holds PlayerGame wrappers, not Game.GameDTO directly; each game is reached through getGame()
     * on an element.
     */
    private List<PlayerGame> list;

    public String getHead() {
        return head;
    }

    public String getNickName() {
        return nickName;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    /**
     * Named getFollowFlag rather than isFollowFlag, unlike the follow flags in PlayerList.Player
     * and RankInfo.RankingBean.
     */
    public boolean getFollowFlag() {
        return followFlag;
    }

    /**
     * Returned as stored; nothing in this class trims closes to this number.
     */
    public int getCloseMax() {
        return closeMax;
    }

    /**
     * Returns the boxed Integer, so an unset value stays null; unboxing it straight into an int
     * throws NullPointerException.
     */
    public Integer getSex() {
        return sex;
    }

    public String getBirthday2() {
        return birthday2;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getAddress() {
        return address;
    }

    public List<ClosesBrean> getCloses() {
        return closes;
    }

    public List<PlayerGame> getList() {
        return list;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setFollowFlag(boolean followFlag) {
        this.followFlag = followFlag;
    }

    public void setCloseMax(int closeMax) {
        this.closeMax = closeMax;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setBirthday2(String birthday2) {
        this.birthday2 = birthday2;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCloses(List<ClosesBrean> closes) {
        this.closes = closes;
    }

    public void setList(List<PlayerGame> list) {
        this.list = list;
    }

    /**
     * One close relationship of the player with closeDid.
     */
    public static class ClosesBrean {

        private String closeDid;
        private String head;
        private String nickName;
        private String typeName;
        private String typeSquare;
        /**
         * 0 invited, 1 requested, 2 established.
         */
        private Integer state;
        private int days;

        public String getCloseDid() {
            return closeDid;
        }

        public String getHead() {
            return head;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeSquare() {
            return typeSquare;
        }

        /**
         * Boxed like sex, so it can be null; compare with equals or check for null before
         * unboxing.
         */
        public Integer getState() {
            return state;
        }

        public int getDays() {
            return days;
        }

        public void setCloseDid(String closeDid) {
            this.closeDid = closeDid;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypeSquare(String typeSquare) {
            this.typeSquare = typeSquare;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }

    /**
     * A game the player has played.
     */
    public static class PlayerGame {

        /**
         * The same Game.GameDTO type that PostBean carries, so a game here has the same fields as
         * a game attached to a post.
         */
        private Game.GameDTO game;

        public Game.GameDTO getGame() {
            return game;
        }

        public void setGame(Game.GameDTO game) {
            this.game = game;
        }
    }
}
