package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for GDT's NativeAdContainer (see com.qq.e.comm.managers.GDTAdSdk): the frame a
 * self-rendered ad is bound into (NativeUnifiedADData.bindAdToView); layouts inflate it.
 */
public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
