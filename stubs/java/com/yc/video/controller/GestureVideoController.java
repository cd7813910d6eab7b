package com.yc.video.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

/**
 * Stand-in for the yc video player's GestureVideoController (the library is not served by a
 * registry here): a controller whose single taps reach onSingleTapConfirmed. The project turns
 * the other gestures off through the setters, which therefore keep nothing.
 */
public abstract class GestureVideoController extends BaseVideoController {

    public GestureVideoController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return GestureVideoController.this.onSingleTapConfirmed(e);
            }
        });
        setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public void setCanChangePosition(boolean canChangePosition) {
    }

    public void setEnableInNormal(boolean enableInNormal) {
    }

    public void setGestureEnabled(boolean gestureEnabled) {
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
