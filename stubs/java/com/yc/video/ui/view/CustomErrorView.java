package com.yc.video.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yc.video.controller.ControlWrapper;

/**
 * Stand-in for the yc video player's CustomErrorView (the library is not served by a registry
 * here): shown over the video when playing fails; a tap plays it again from where it stood.
 */
public class CustomErrorView extends LinearLayout implements InterControlView {

    private ControlWrapper controlWrapper;

    public CustomErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText("视频播放异常");
        addView(message);
        TextView retry = new TextView(context);
        retry.setTextColor(Color.WHITE);
        retry.setText("点此重试");
        addView(retry);
        // The whole view takes the tap here, whereas the library's error view listens on its retry
        // button.
        setOnClickListener(v -> {
            setVisibility(GONE);
            if (controlWrapper != null) {
                controlWrapper.replay(false);
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == -1) {
            bringToFront();
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
