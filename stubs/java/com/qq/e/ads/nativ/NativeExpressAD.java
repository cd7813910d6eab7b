package com.qq.e.ads.nativ;

import android.content.Context;

import adstub.AdPlaceholder;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GDT's NativeExpressAD (see com.qq.e.comm.managers.GDTAdSdk). loadAD answers, on the
 * main looper, with the asked number (at least one) of placeholder express views.
 */
public class NativeExpressAD {
    private final Context context;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }

    /**
     * This stub ignores the requested size and position ID, so every view gets the placeholder's
     * full-width layout.
     */
    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD(int count) {
        List<NativeExpressADView> views = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            views.add(new NativeExpressADView(context, listener));
        }
        AdPlaceholder.post(() -> listener.onADLoaded(views));
    }
}
