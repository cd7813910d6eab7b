package com.raldador.youzi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Debris recently won, as a count per prize id. Kept in MMKV under "offerPrizeIDList", so it is
 * Parcelable.
 */
public class OfferPrizeIDList implements Parcelable {

    private HashMap<Integer, Integer> recentDebrisIdMap;

    public OfferPrizeIDList() {
    }

    public HashMap<Integer, Integer> getRecentDebrisIdMap() {
        return recentDebrisIdMap;
    }

    public void setRecentDebrisIdMap(HashMap<Integer, Integer> recentDebrisIdMap) {
        this.recentDebrisIdMap = recentDebrisIdMap;
    }

    /**
     * Sets the count stored for the prize id, replacing any earlier count. The map is created if
     * it is missing.
     */
    public void setNewDebrisNumById(Integer id, int num) {
        if (recentDebrisIdMap == null) {
            recentDebrisIdMap = new HashMap<>();
        }
        recentDebrisIdMap.put(id, num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the entry count, -1 for a null map, then each key and value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (recentDebrisIdMap == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(recentDebrisIdMap.size());
        for (Map.Entry<Integer, Integer> entry : recentDebrisIdMap.entrySet()) {
            dest.writeValue(entry.getKey());
            dest.writeValue(entry.getValue());
        }
    }

    protected OfferPrizeIDList(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            this.recentDebrisIdMap = null;
            return;
        }
        this.recentDebrisIdMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            Integer value = (Integer) in.readValue(Integer.class.getClassLoader());
            this.recentDebrisIdMap.put(key, value);
        }
    }

    public static final Creator<OfferPrizeIDList> CREATOR = new Creator<OfferPrizeIDList>() {
        @Override
        public OfferPrizeIDList createFromParcel(Parcel source) {
            return new OfferPrizeIDList(source);
        }

        @Override
        public OfferPrizeIDList[] newArray(int size) {
            return new OfferPrizeIDList[size];
        }
    };
}
