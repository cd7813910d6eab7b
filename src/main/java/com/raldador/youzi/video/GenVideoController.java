/*
 * Turns a gesture video controller into a minimal overlay by switching off orientation following
 * and gestures and installing an error view plus a CustomVideoThumView as control components.
 * Play-state changes toggle the loading bar, the cover image and the back button. Player-state
 * changes resize the controller and adjust the back button's margins on cutout screens. In
 * fullscreen the back button follows the controls' visibility and leaves fullscreen when tapped,
 * while a confirmed single tap closes the activity.
 */
package com.raldador.youzi.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldenix.union.ad.utils.ScreenUtil;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.R;
import com.yc.video.controller.GestureVideoController;
import com.yc.video.ui.view.CustomErrorView;

public class GenVideoController extends GestureVideoController implements View.OnClickListener {
    private ImageView backButton;
    private ProgressBar loadingBar;
    private Context context;

    private ImageView thumb;

    /**
     * The shorter constructors chain to the three-argument one with null attributes and style 0.
     */
    public GenVideoController(@NonNull Context context) {
        this(context, null);
    }

    public GenVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_video_controller;
    }

    /**
     * Views are found and the back button wired before initConfig, whose resetOverlay assigns the
     * thumb that onPlayStateChanged later reads.
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);
        this.context = context;
        findViews();
        bindListeners();
        initConfig();
    }

    /**
     * Seeking ends up enabled: resetOverlay("", false) calls setCanChangePosition(true) after the
     * false set above.
     */
    private void initConfig() {
        setEnableOrientation(false);  //根据屏幕方向自动进入/退出全屏
        setCanChangePosition(false);  //是否可以通过手势滑动调整进度
        setEnableInNormal(false);     //是否监听非全屏下的推动手势
        setGestureEnabled(false);     //是否可以滑动调整进度、音量、亮度
        resetOverlay("", false);
    }

    /**
     * Runs before resetOverlay has added any CustomVideoThumView, whose layout also uses
     * R.id.loading, so loadingBar is found in the controller's own layout.
     */
    private void findViews() {
        backButton = findViewById(R.id.back);
        loadingBar = findViewById(R.id.loading);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * Each call replaces the error view and thumbnail view with new ones, and thumb then points at
     * the newest one. Seeking is allowed only when not looping.
     */
    public void resetOverlay(String path, boolean isLooping) {
        removeAllControlComponent();
        CustomErrorView errorView = new CustomErrorView(context);
        errorView.setVisibility(View.GONE);
        addControlComponent(errorView);
        CustomVideoThumView customVideoThumView = new CustomVideoThumView(context);
        thumb = customVideoThumView.getThumb();
        addControlComponent(customVideoThumView);
        setCanChangePosition(!isLooping);  //是否可以通过手势滑动调整进度
    }

    public ImageView getThumb() {
        return thumb;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so a click leaves fullscreen
        // through the control wrapper.
        int id = v.getId();
        if (id == R.id.back) {
            mControlWrapper.stopFullScreen();
        }
    }

    /**
     * The back button's selected state mirrors the lock, and a toast reports each change.
     */
    @Override
    protected void onLockStateChanged(boolean locked) {
        if (locked) {
            //已锁定
            backButton.setSelected(true);
            CommonUtil.showToast(context.getResources().getString(R.string.locked));
        } else {
            backButton.setSelected(false);
            CommonUtil.showToast(context.getResources().getString(R.string.unlocked));
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // thumb is assigned in resetOverlay during initView, so it is non-null here. Cases 1 and 6 leave
        // thumb as it is, and cases 3 and 4 leave the loading bar as it is.
        switch (playState) {
            case -1:
            case 2:
            case 7:
                loadingBar.setVisibility(GONE);
                thumb.setVisibility(VISIBLE);
                break;
            case 0:
                // Also clears any selected state onLockStateChanged left on the back button.
                backButton.setSelected(false);
                loadingBar.setVisibility(GONE);
                thumb.setVisibility(VISIBLE);
                break;
            case 1:
            case 6:
                loadingBar.setVisibility(VISIBLE);
                break;
            case 3:
            case 4:
                thumb.setVisibility(GONE);
                break;
            // Hides every view this controller manages, including the back button, and clears its
            // selection.
            case 5:
                loadingBar.setVisibility(GONE);
                backButton.setVisibility(GONE);
                backButton.setSelected(false);
                thumb.setVisibility(GONE);
                break;
        }
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        switch (playerState) {
            // MATCH_PARENT in both directions makes the controller fill its parent, and the back
            // button is hidden.
            case 1001:
                setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                backButton.setVisibility(GONE);
                break;
            case 1002:
                // The back button appears only while the controls are showing, keeping it in step
                // with onVisibilityChanged.
                if (isShowing()) {
                    backButton.setVisibility(VISIBLE);
                } else {
                    backButton.setVisibility(GONE);
                }
                break;
        }
        // Margins are set only when mActivity exists and hasCutout() is true. Landscape adds the
        // cutout height to 24 dp on each side. Portrait and reverse landscape use 24 dp. Any other
        // orientation keeps its previous margins.
        if (mActivity == null) return;
        if (!hasCutout()) return;
        int orientation = mActivity.getRequestedOrientation();
        int dp24 = ScreenUtil.dp2px(getContext(), 24.0F);
        int dp80 = getCutoutHeight();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏也没有刘海屏
            // The back button's parent must be a FrameLayout, or this cast throws
            // ClassCastException.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backButton.getLayoutParams();
            lp.setMargins(dp24, 0, dp24, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏有刘海屏
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backButton.getLayoutParams();
            // Example: if 24 dp converts to 72 px and the cutout height is 60 px, each side gets
            // 132 px.
            lp.setMargins(dp24 + dp80, 0, dp24 + dp80, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {//反向横屏
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backButton.getLayoutParams();
            lp.setMargins(dp24, 0, dp24, 0);
        }
    }

    /**
     * Acts only in fullscreen. Showing reveals the back button and animates it only if it was
     * GONE, so repeated show calls do not replay the animation; hiding always sets GONE and runs
     * the animation.
     */
    @Override
    protected void onVisibilityChanged(boolean isShowing, Animation anim) {
        if (mControlWrapper.isFullScreen()) {
            if (isShowing) {
                if (backButton.getVisibility() == GONE) {
                    backButton.setVisibility(VISIBLE);
                    if (anim != null) {
                        backButton.startAnimation(anim);
                    }
                }
            } else {
                backButton.setVisibility(GONE);
                if (anim != null) {
                    backButton.startAnimation(anim);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void destroy() {

    }

    /**
     * Every confirmed single tap finishes the hosting activity, if there is one and it is not
     * already finishing, and reports the tap as consumed.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Activity activity = ScreenUtil.getActivity(getContext());
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        return true;
    }

}
