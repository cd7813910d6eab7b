package com.raldador.youzi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * For each chat room id, the id of the last message read there. Kept in MMKV under
 * "chetRoomsIdMap1", so it is Parcelable.
 */
public class ChetRoomsIdMap implements Parcelable {

    private Map<Integer, Long> roomsIdMap;

    public ChetRoomsIdMap() {
    }

    public Map<Integer, Long> getRoomsIdMap() {
        return roomsIdMap;
    }

    public void setRoomsIdMap(Map<Integer, Long> roomsIdMap) {
        this.roomsIdMap = roomsIdMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the entry count, -1 for a null map, then each key and value. Null values are kept.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (roomsIdMap == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(roomsIdMap.size());
        for (Map.Entry<Integer, Long> entry : roomsIdMap.entrySet()) {
            dest.writeValue(entry.getKey());
            dest.writeValue(entry.getValue());
        }
    }

    protected ChetRoomsIdMap(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            this.roomsIdMap = null;
            return;
        }
        this.roomsIdMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            Long value = (Long) in.readValue(Long.class.getClassLoader());
            this.roomsIdMap.put(key, value);
        }
    }

    public static final Creator<ChetRoomsIdMap> CREATOR = new Creator<ChetRoomsIdMap>() {
        @Override
        public ChetRoomsIdMap createFromParcel(Parcel source) {
            return new ChetRoomsIdMap(source);
        }

        @Override
        public ChetRoomsIdMap[] newArray(int size) {
            return new ChetRoomsIdMap[size];
        }
    };
}
