/*
 * Holds the user's messages with a common header and lets them be stored and restored through a
 * Parcel. removeOldMsg prunes the list in place by age, and each Msg carries a device-side read
 * flag through the Parcel with it. The header goes through Java serialization while the messages
 * go as a typed list of Parcelable Msg objects, so the Parcel constructor must read them in the
 * same order they are written.
 */
package com.raldador.youzi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The user's messages, newest first. Kept in MMKV under "msgList", so it is Parcelable.
 */
public class MsgList implements Parcelable {

    private CommonDTO commonDTO;
    /**
     * Null until set. A null list is written as a null marker and read back as null, and
     * removeOldMsg leaves it alone.
     */
    private List<Msg> list;

    public MsgList() {
    }

    public CommonDTO getCommonDTO() {
        return commonDTO;
    }

    public List<Msg> getList() {
        return list;
    }

    public void setCommonDTO(CommonDTO commonDTO) {
        this.commonDTO = commonDTO;
    }

    public void setList(List<Msg> list) {
        this.list = list;
    }

    /**
     * Drops every message created more than the given number of days before now. createDt is a
     * time in milliseconds.
     */
    public void removeOldMsg(int days) {
        // A null list has nothing to prune; without this check list.iterator() would throw.
        if (list == null) {
            return;
        }
        // The 24L makes the product a long; in int arithmetic 25 days, 2,160,000,000 ms, would
        // overflow past 2,147,483,647. For example, days 7 puts the limit 604,800,000 ms before
        // now, and days 0 puts it at now.
        long limit = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        // Removes through the iterator, since calling list.remove inside a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<Msg> iterator = list.iterator();
        while (iterator.hasNext()) {
            Msg msg = iterator.next();
            // Null entries are dropped too, so no nulls remain afterwards. A message created
            // exactly at the limit is kept because the test is strict.
            if (msg == null || msg.getCreateDt() < limit) {
                iterator.remove();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CommonDTO is Serializable, not Parcelable.
        dest.writeSerializable(this.commonDTO);
        // Writes a count, then each Msg through its own writeToParcel; a null element gets a null
        // marker and is read back as null.
        dest.writeTypedList(this.list);
    }

    protected MsgList(Parcel in) {
        // The serialized header comes first, then the typed list, matching the write order.
        this.commonDTO = (CommonDTO) in.readSerializable();
        // Read into an ArrayList, so the list can be added to after it is restored.
        this.list = in.createTypedArrayList(Msg.CREATOR);
    }

    public static final Creator<MsgList> CREATOR = new Creator<MsgList>() {
        @Override
        public MsgList createFromParcel(Parcel source) {
            return new MsgList(source);
        }

        @Override
        public MsgList[] newArray(int size) {
            return new MsgList[size];
        }
    };

    /**
     * One message. type 0 opens the detail screen, 1 opens a page chosen by businessType, 2 opens
     * the "url" found in businessParams, a JSON object of strings.
     */
    public static class Msg implements Parcelable {

        private int type;
        private int businessType;
        private String businessParams;
        private String title;
        private String intro;
        /**
         * Milliseconds; removeOldMsg compares it against the age limit.
         */
        private long createDt;
        /**
         * Set on the device when the message is opened.
         */
        private boolean read;

        public Msg() {
        }

        public int getType() {
            return type;
        }

        public int getBusinessType() {
            return businessType;
        }

        public String getBusinessParams() {
            return businessParams;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public long getCreateDt() {
            return createDt;
        }

        public boolean isRead() {
            return read;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public void setBusinessParams(String businessParams) {
            this.businessParams = businessParams;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setCreateDt(long createDt) {
            this.createDt = createDt;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeInt(this.businessType);
            dest.writeString(this.businessParams);
            dest.writeString(this.title);
            dest.writeString(this.intro);
            dest.writeLong(this.createDt);
            // Parcel has no boolean write here, so the flag goes as one byte, 1 for true; the
            // reader treats any nonzero byte as true.
            dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        }

        /**
         * Same order and types as writeToParcel: two ints, three strings, a long, then a byte.
         */
        protected Msg(Parcel in) {
            this.type = in.readInt();
            this.businessType = in.readInt();
            this.businessParams = in.readString();
            this.title = in.readString();
            this.intro = in.readString();
            this.createDt = in.readLong();
            this.read = in.readByte() != 0;
        }

        public static final Creator<Msg> CREATOR = new Creator<Msg>() {
            @Override
            public Msg createFromParcel(Parcel source) {
                return new Msg(source);
            }

            @Override
            public Msg[] newArray(int size) {
                return new Msg[size];
            }
        };
    }
}
