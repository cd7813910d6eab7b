package com.raldador.youzi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user's profile. Kept in MMKV under "userInfo", so it is Parcelable.
 */
public class UserInfo implements Parcelable {

    private String nickName;
    private String head;
    /**
     * Birthday from the identity check; null when the user has not been verified.
     */
    private String idBirthday;
    /**
     * First-run time in milliseconds as the server records it.
     */
    private long appfl;
    /**
     * Time in milliseconds that separates new from old users.
     */
    private long appsepfl;
    private CommonDTO common;

    public UserInfo() {
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public String getIdBirthday() {
        return idBirthday;
    }

    public long getAppfl() {
        return appfl;
    }

    public long getAppsepfl() {
        return appsepfl;
    }

    public CommonDTO getCommon() {
        return common;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIdBirthday(String idBirthday) {
        this.idBirthday = idBirthday;
    }

    public void setAppfl(long appfl) {
        this.appfl = appfl;
    }

    public void setAppsepfl(long appsepfl) {
        this.appsepfl = appsepfl;
    }

    public void setCommon(CommonDTO common) {
        this.common = common;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickName);
        dest.writeString(this.head);
        dest.writeString(this.idBirthday);
        dest.writeLong(this.appfl);
        dest.writeLong(this.appsepfl);
        // CommonDTO is Serializable, not Parcelable. A null common reads back as null.
        dest.writeSerializable(this.common);
    }

    protected UserInfo(Parcel in) {
        this.nickName = in.readString();
        this.head = in.readString();
        this.idBirthday = in.readString();
        this.appfl = in.readLong();
        this.appsepfl = in.readLong();
        this.common = (CommonDTO) in.readSerializable();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
