package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for GDT's MediaView (see com.qq.e.comm.managers.GDTAdSdk): the frame a self-rendered
 * ad's video plays in (NativeUnifiedADData.bindMediaView fills it); layouts inflate it.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
