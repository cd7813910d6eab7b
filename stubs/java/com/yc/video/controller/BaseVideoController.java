package com.yc.video.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.yc.video.player.VideoPlayer;
import com.yc.video.ui.view.InterControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the yc video player's BaseVideoController (the library is not served by a registry
 * here): the layer over a VideoPlayer that hears its play states and hands them on, with its own
 * hooks first, to the control views added to it.
 */
public abstract class BaseVideoController extends FrameLayout {

    protected ControlWrapper mControlWrapper;
    @Nullable
    protected Activity mActivity;
    private final List<InterControlView> controlViews = new ArrayList<>();
    private boolean hasCutout;
    private int cutoutHeight;

    public BaseVideoController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected abstract int getLayoutId();

    protected void initView(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        mActivity = c instanceof Activity ? (Activity) c : null;
    }

    /**
     * Called by VideoPlayer.setController: binds this controller and its views to the player.
     */
    public void setMediaPlayer(VideoPlayer<?> player) {
        mControlWrapper = new ControlWrapper(player);
        for (InterControlView view : controlViews) {
            view.attach(mControlWrapper);
        }
    }

    /**
     * Adds control views under the ones added before.
     */
    public void addControlComponent(InterControlView... views) {
        for (InterControlView view : views) {
            controlViews.add(view);
            if (mControlWrapper != null) {
                view.attach(mControlWrapper);
            }
            View v = view.getView();
            if (v != null) {
                addView(v, 0);
            }
        }
    }

    /**
     * Takes every control view added before off this controller.
     */
    public void removeAllControlComponent() {
        for (InterControlView view : controlViews) {
            if (view.getView() != null) {
                removeView(view.getView());
            }
        }
        controlViews.clear();
    }

    /**
     * Called by the player on each change of its play state (see InterControlView).
     */
    public void setPlayState(int playState) {
        onPlayStateChanged(playState);
        for (InterControlView view : controlViews) {
            view.onPlayStateChanged(playState);
        }
        if (playState == 3) {
            removeCallbacks(progressTask);
            post(progressTask);
        }
    }

    /**
     * Called by the player when it changes between normal (1001) and full screen (1002).
     */
    public void setPlayerState(int playerState) {
        onPlayerStateChanged(playerState);
        for (InterControlView view : controlViews) {
            view.onPlayerStateChanged(playerState);
        }
    }

    protected void onPlayStateChanged(int playState) {
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    protected void onLockStateChanged(boolean isLocked) {
    }

    /**
     * Whether the controller's views show; nothing here shows them, so never.
     */
    public boolean isShowing() {
        return false;
    }

    /**
     * Hands the position on to the control views once a second while the video plays.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mControlWrapper == null || !mControlWrapper.isPlaying()) {
                return;
            }
            int duration = (int) mControlWrapper.getDuration();
            int position = (int) mControlWrapper.getCurrentPosition();
            for (InterControlView view : controlViews) {
                view.setProgress(duration, position);
            }
            postDelayed(this, 1000);
        }
    };

    /**
     * Whether the controller turns the video to full screen when the device turns; the project
     * only turns it off, and this stand-in has no orientation listener to turn on.
     */
    public void setEnableOrientation(boolean enableOrientation) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = getRootWindowInsets();
            DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
            hasCutout = cutout != null;
            cutoutHeight = cutout != null ? cutout.getSafeInsetTop() : 0;
        }
    }

    public boolean hasCutout() {
        return hasCutout;
    }

    public int getCutoutHeight() {
        return cutoutHeight;
    }

    /**
     * Lets the controller take the back key first; true means it was handled.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Stops the controller's pending work (progress).
     */
    public void destroy() {
        removeCallbacks(progressTask);
    }
}
