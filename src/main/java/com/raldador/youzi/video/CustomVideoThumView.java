/*
 * Thumbnail overlay that the video controllers add as a control component. It inflates a layout
 * holding a cover image and a loading bar, hides that layout's play and fullscreen controls, and
 * ignores every player callback. The controllers fetch the cover through getThumb and show or hide
 * it themselves as play states change.
 */
package com.raldador.youzi.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldador.youzi.R;
import com.yc.video.ui.view.InterControlView;

public class CustomVideoThumView extends FrameLayout implements InterControlView {

    private ImageView thumb;
    private ProgressBar progressBar;


    private Context context;


    private com.yc.video.controller.ControlWrapper videoController;

    public CustomVideoThumView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CustomVideoThumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomVideoThumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Every constructor ends here. Inflating with this as root attaches the layout's views as
     * children, so the findViewById calls below search this frame.
     */
    private void init(Context context) {
        this.context = context;
        View.inflate(getContext(), R.layout.cus_thum_layout, this);
        thumb = findViewById(R.id.thumb);
        progressBar = findViewById(R.id.loading);
        findViewById(R.id.iv_play).setVisibility(View.GONE);
        findViewById(R.id.stop_fullscreen).setVisibility(View.GONE);
        findViewById(R.id.play_btn).setVisibility(View.GONE);
        findViewById(R.id.play_btn_100px).setVisibility(View.GONE);
    }

    @Override
    public void attach(@NonNull com.yc.video.controller.ControlWrapper videoController) {
        this.videoController = videoController;
    }

    /**
     * The component view is this frame itself, with the cover image and loading bar inside it.
     */
    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * Left empty because the controllers drive the cover's visibility through getThumb.
     */
    @Override
    public void onPlayStateChanged(int playState) {


    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onVisibilityChanged(boolean shown, Animation animation) {

    }


    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public ImageView getThumb() {
        return thumb;
    }
}
