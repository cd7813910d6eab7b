package com.raldador.youzi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's coin balance. Parcelable because it is cached in MMKV under "account".
 */
public class Account implements Parcelable {

    /**
     * Boxed, so a missing balance stays null.
     */
    private Integer currency;

    public Account() {
    }

    public Integer getCurrency() {
        return currency;
    }

    public void setCurrency(Integer currency) {
        this.currency = currency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null currency null after the round trip.
        dest.writeValue(this.currency);
    }

    protected Account(Parcel in) {
        this.currency = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
