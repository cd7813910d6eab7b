package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import adstub.AdPlaceholder;
import com.mbridge.msdk.out.Campaign;

/**
 * Stand-in for Mintegral's MBMediaView (see com.mbridge.msdk.MBridgeSDK), the media view of a
 * self-render campaign; layouts inflate it. Given its campaign it shows the placeholder, which
 * plays no sound and loops nothing.
 */
public class MBMediaView extends FrameLayout {
    public MBMediaView(Context context) {
        super(context);
    }

    public MBMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSoundOnOff(boolean on) {
    }

    public void setAllowLoopPlay(boolean allow) {
    }

    public void setNativeAd(Campaign campaign) {
        removeAllViews();
        addView(AdPlaceholder.view(getContext(), null, null));
    }
}
