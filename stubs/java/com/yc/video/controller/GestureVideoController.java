package com.yc.video.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Stand-in for the yc video player's GestureVideoController (the library is not served by a
 * registry here): a controller that answers taps (show/hide, double tap to play/pause) and a
 * horizontal slide to seek.
 */
public abstract class GestureVideoController extends BaseVideoController implements
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {

    // No initialisers: the constructor runs initView, where subclasses set these, before field
    // initialisers would run; initView gives the defaults.
    private GestureDetector gestureDetector;
    private boolean gestureEnabled;
    private boolean canChangePosition;
    private boolean enableInNormal;
    private int playState;
    private int playerState;
    private long seekPosition;

    public GestureVideoController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        gestureEnabled = true;
        canChangePosition = true;
        playerState = 1001;
        seekPosition = -1;
        super.initView(context);
        gestureDetector = new GestureDetector(getContext(), this);
        setOnTouchListener(this);
    }

    /**
     * Whether a horizontal slide seeks; on by default.
     */
    public void setCanChangePosition(boolean canChangePosition) {
        this.canChangePosition = canChangePosition;
    }

    /**
     * Whether slides work outside full screen; off by default.
     */
    public void setEnableInNormal(boolean enableInNormal) {
        this.enableInNormal = enableInNormal;
    }

    /**
     * Whether double tap and slides work at all; on by default.
     */
    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    @Override
    public void setPlayState(int playState) {
        this.playState = playState;
        super.setPlayState(playState);
    }

    @Override
    public void setPlayerState(int playerState) {
        this.playerState = playerState;
        super.setPlayerState(playerState);
    }

    private boolean isInPlaybackState() {
        return mControlWrapper != null && playState != -1 && playState != 0 && playState != 1
                && playState != 2 && playState != 8 && playState != 6;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && seekPosition >= 0) {
            if (action == MotionEvent.ACTION_UP) {
                mControlWrapper.seekTo(seekPosition);
            }
            seekPosition = -1;
        }
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (isInPlaybackState()) {
            mControlWrapper.toggleShowState();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (gestureEnabled && isInPlaybackState()) {
            mControlWrapper.togglePlay();
        }
        return true;
    }

    /**
     * A horizontal slide across the whole width moves the position by two minutes; the seek is
     * made when the finger lifts.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!gestureEnabled || !canChangePosition || !isInPlaybackState() || e1 == null
                || (playerState != 1002 && !enableInNormal) || getWidth() == 0) {
            return true;
        }
        if (seekPosition < 0 && Math.abs(distanceX) < Math.abs(distanceY)) {
            return true;
        }
        long duration = mControlWrapper.getDuration();
        long start = mControlWrapper.getCurrentPosition();
        long position = start + (long) ((e2.getX() - e1.getX()) / getWidth() * 120000);
        seekPosition = Math.max(0, Math.min(duration, position));
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
