package com.raldador.youzi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that keeps every touch for itself, so its own touch listener sees drags and taps
 * that start on a child.
 */
public class FrameLayoutTouchable extends FrameLayout {

    public FrameLayoutTouchable(Context context) {
        super(context);
    }

    public FrameLayoutTouchable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
