package com.yc.video.ui.view;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.yc.video.controller.ControlWrapper;

/**
 * Stand-in for the yc video player's InterControlView (the library is not served by a registry
 * here): a view that a controller holds and tells of the player's events.
 */
public interface InterControlView {

    void attach(@NonNull ControlWrapper controlWrapper);

    View getView();

    void onVisibilityChanged(boolean isVisible, Animation anim);

    /**
     * -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering while playing
     * (buffer refilled), 6 buffering (waiting for data), 7 completed, 8 start aborted.
     */
    void onPlayStateChanged(int playState);

    /**
     * 1001 normal, 1002 full screen, 1003 tiny window.
     */
    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}
