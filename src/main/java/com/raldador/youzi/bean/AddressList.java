/*
 * Holds the user's saved addresses as a list of Address entries of three strings each, and moves
 * them through a Parcel. writeToParcel writes the list as a typed list and the Parcel constructor
 * rebuilds it with Address.CREATOR, so both sides must keep the same element type. Address in turn
 * writes and reads its three strings in one fixed order.
 */
package com.raldador.youzi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The user's saved delivery addresses. Kept only on the device, in MMKV under "addressList", so it
 * is Parcelable.
 */
public class AddressList implements Parcelable {

    /**
     * Stays null until addAddress, setAddressList or a parcel fills it.
     */
    private ArrayList<Address> addressList;

    public AddressList() {
    }

    public ArrayList<Address> getAddressList() {
        return addressList;
    }

    public void setAddressList(ArrayList<Address> addressList) {
        this.addressList = addressList;
    }

    /**
     * Appends the address, creating the list on first use.
     */
    public void addAddress(Address address) {
        if (addressList == null) {
            addressList = new ArrayList<>();
        }
        // Duplicates are not checked, so adding the same address twice stores it twice.
        addressList.add(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as null and createTypedArrayList reads that back as null, so a
        // holder with no addresses round-trips unchanged.
        dest.writeTypedList(this.addressList);
    }

    protected AddressList(Parcel in) {
        this.addressList = in.createTypedArrayList(Address.CREATOR);
    }

    public static final Creator<AddressList> CREATOR = new Creator<AddressList>() {
        @Override
        public AddressList createFromParcel(Parcel source) {
            return new AddressList(source);
        }

        @Override
        public AddressList[] newArray(int size) {
            return new AddressList[size];
        }
    };

    public static class Address implements Parcelable {

        private String userName;
        private String phoneNum;
        private String detailAddress;

        /**
         * Leaves all three fields null.
         */
        public Address() {
        }

        public Address(String userName, String phoneNum, String detailAddress) {
            this.userName = userName;
            this.phoneNum = phoneNum;
            this.detailAddress = detailAddress;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the Parcel constructor below (name, phone, address); changing
            // either side alone mixes the fields up on read.
            dest.writeString(this.userName);
            dest.writeString(this.phoneNum);
            dest.writeString(this.detailAddress);
        }

        protected Address(Parcel in) {
            this.userName = in.readString();
            this.phoneNum = in.readString();
            this.detailAddress = in.readString();
        }

        public static final Creator<Address> CREATOR = new Creator<Address>() {
            @Override
            public Address createFromParcel(Parcel source) {
                return new Address(source);
            }

            @Override
            public Address[] newArray(int size) {
                return new Address[size];
            }
        };
    }
}
