/*
 * Holds two rankings, the current one and the previous one, each as a list of RankingBean entries
 * plus the user's own entry. RankingBean is Parcelable. writeToParcel writes its eight fields in a
 * fixed order, and the Parcel constructor reads them back in that same order through CREATOR. The
 * outer class is not Parcelable and only stores references.
 */
package com.raldador.youzi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The current and the previous ranking, each with the full list and the user's own entry.
 */
public class RankInfo {

    private List<RankingBean> list;
    /**
     * my and preMy are separate objects from the list entries; nothing here links my to a position
     * in list.
     */
    private RankingBean my;
    private List<RankingBean> preList;
    private RankingBean preMy;

    public List<RankingBean> getList() {
        return list;
    }

    public RankingBean getMy() {
        return my;
    }

    public List<RankingBean> getPreList() {
        return preList;
    }

    public RankingBean getPreMy() {
        return preMy;
    }

    public void setList(List<RankingBean> list) {
        this.list = list;
    }

    public void setMy(RankingBean my) {
        this.my = my;
    }

    public void setPreList(List<RankingBean> preList) {
        this.preList = preList;
    }

    public void setPreMy(RankingBean preMy) {
        this.preMy = preMy;
    }

    /**
     * One ranked user. Parcelable because the user's own entry is cached in MMKV under
     * "RankingBean2".
     */
    public static class RankingBean implements Parcelable {

        private String did;
        private String head;
        private String nickName;
        /**
         * 0 or less means not ranked.
         */
        private int rank;
        private int points;
        private int ads;
        private long second;
        private boolean followFlag;

        /**
         * Leaves every field at its default, with null strings and rank 0, so a bean built this
         * way counts as not ranked.
         */
        public RankingBean() {
        }

        public String getDid() {
            return did;
        }

        public String getHead() {
            return head;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRank() {
            return rank;
        }

        public int getPoints() {
            return points;
        }

        public int getAds() {
            return ads;
        }

        public long getSecond() {
            return second;
        }

        public boolean isFollowFlag() {
            return followFlag;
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

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setAds(int ads) {
            this.ads = ads;
        }

        public void setSecond(long second) {
            this.second = second;
        }

        public void setFollowFlag(boolean followFlag) {
            this.followFlag = followFlag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes did, head, nickName, rank, points, ads, second and followFlag in that order.
         * Changing this order or adding a field here without the same change in the Parcel
         * constructor shifts every later read. Bytes cached under the old layout would then read
         * back wrong.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.did);
            dest.writeString(this.head);
            dest.writeString(this.nickName);
            dest.writeInt(this.rank);
            dest.writeInt(this.points);
            dest.writeInt(this.ads);
            dest.writeLong(this.second);
            // The boolean is stored as one byte: 1 for true, 0 for false.
            dest.writeByte(this.followFlag ? (byte) 1 : (byte) 0);
        }

        /**
         * Must mirror writeToParcel step for step. A string written as null is read back as null,
         * so the three strings keep their nulls.
         */
        protected RankingBean(Parcel in) {
            this.did = in.readString();
            this.head = in.readString();
            this.nickName = in.readString();
            this.rank = in.readInt();
            this.points = in.readInt();
            this.ads = in.readInt();
            this.second = in.readLong();
            // Any non-zero byte reads as true, so the 0 or 1 written above round-trips.
            this.followFlag = in.readByte() != 0;
        }

        /**
         * createFromParcel delegates to the protected constructor; newArray only allocates an
         * array of nulls.
         */
        public static final Creator<RankingBean> CREATOR = new Creator<RankingBean>() {
            @Override
            public RankingBean createFromParcel(Parcel source) {
                return new RankingBean(source);
            }

            @Override
            public RankingBean[] newArray(int size) {
                return new RankingBean[size];
            }
        };
    }
}
