/*
 * Holds the user id and token of a login session and moves them through a Parcel as two strings,
 * userId first.
 */
package com.raldador.youzi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Session of the form-based login. Form requests send userId as "session_uid" together with the
 * token. Kept in MMKV under "loginInfo", so it is Parcelable.
 */
public class LoginInfo implements Parcelable {

    /**
     * Either field may be null; writeString and readString carry a null across the Parcel
     * unchanged.
     */
    private String userId;
    private String token;

    public LoginInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, userId then token, must match the reads in the Parcel constructor, or the
        // two values come back swapped.
        dest.writeString(this.userId);
        dest.writeString(this.token);
    }

    protected LoginInfo(Parcel in) {
        this.userId = in.readString();
        this.token = in.readString();
    }

    /**
     * Static field required by Parcelable; Parcel uses it to rebuild LoginInfo objects.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
