package com.qq.e.ads.nativ;

import android.content.Context;

import adstub.AdPlaceholder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GDT's NativeUnifiedAD (see com.qq.e.comm.managers.GDTAdSdk). loadData answers, on the
 * main looper, with the asked number (at least one) of self-render ads.
 */
public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            ads.add(new NativeUnifiedADData());
        }
        AdPlaceholder.post(() -> listener.onADLoaded(ads));
    }
}
