package com.baidu.mobads.sdk.api;

import adstub.AdPlaceholder;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Baidu Mobads' XNativeView (see AdSettings), the video view of a self-render ad. It
 * shows the placeholder once given its ad; the placeholder plays no video, so the video listener
 * is never called and pause/resume/stop have nothing to do.
 */
public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse response) {
        removeAllViews();
        addView(AdPlaceholder.view(getContext(), null, null));
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
    }
}
