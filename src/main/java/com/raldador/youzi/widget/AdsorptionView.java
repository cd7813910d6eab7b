/*
 * A floating button that the user can drag around inside this layout and that snaps to the nearer
 * left or right edge when let go. Touches on the inflated container are tracked across events in
 * the down, last and dragging fields. A move more than 20 px from the down point turns the gesture
 * into a drag, which shifts the container by each move's delta; a release without a drag is a tap.
 * A tap calls the ClickCallback set through setViewOnClick unless isFastClick rejects it. After
 * each snap the container fades to 70% alpha and stays there.
 */
package com.raldador.youzi.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldador.youzi.R;

public class AdsorptionView extends RelativeLayout {

    //点击回调接口
    private ClickCallback clickCallback;
    //容器
    private FrameLayout container;
    //图标
    private ImageView iconView;
    //上次点击时间
    private long lastClickTime;
    //边缘的距离
    private int edgeOffset = 0;
    //按down时的坐标
    private int downX;
    private int downY;
    //是否正在拖动
    private boolean dragging = false;
    //上一次触摸的坐标
    private int lastX;
    private int lastY;

    public AdsorptionView(Context context) {
        this(context, null);
    }

    public AdsorptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsorptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates item_editor into this view. The container and iconView looked up below must
        // exist in it, because the touch listener and setImageViewIcon use them without checks.
        inflate(context, R.layout.item_editor, this);
        //获取容器
        container = findViewById(R.id.content_container);
        //图标
        iconView = findViewById(R.id.iv_icon);
        // edgeOffset starts as 0 dp, and dpToPx turns that into (int)(0 * density + 0.5) = 0, so
        // the container is held inside both side edges. A larger start value would let it hang
        // that many pixels past each edge.
        this.edgeOffset = dpToPx(context, edgeOffset);
        setupTouchListener();
    }

    /**
     * 滑动view
     *
     * @param view     执行滑动的view
     * @param newLeft  起始的左侧坐标
     * @param newRight 目标的左侧坐标
     */
    private void slideView(final View view, int newLeft, int newRight, int duration) {
        // Each frame calls layout() directly, keeping the view's top, bottom and width. This
        // changes only the current bounds, not the layout params.
        ValueAnimator animator = ValueAnimator.ofInt(newLeft, newRight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (Integer) animation.getAnimatedValue();
                view.layout(x, view.getTop(), x + view.getWidth(), view.getBottom());
            }
        });
        // The snap duration comes out negative when a drag leaves the container past the edge
        // margin, e.g. left -30 with edgeOffset 0. It is clamped to 0 here, so the slide happens
        // at once.
        if (duration < 0) {
            duration = 0;
        }
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 设置拖动
     */
    private void setupTouchListener() {
        // One Animation object is reused by every snap, and fillAfter keeps the container at 70%
        // alpha after the 4 s fade instead of letting it spring back.
        final Animation animation = new AlphaAnimation(1.0f, 0.7f);
        animation.setDuration(4000);
        animation.setFillAfter(true);
        container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //手指在上面滑动时的处理
                int ea = event.getAction();
                switch (ea) {
                    case MotionEvent.ACTION_DOWN:
                        // Both the down and last points start at the press. Down is kept for the
                        // threshold test, while last is updated on each drag step.
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        //默认为点击
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //移动超过20像素才算拖动
                        if (Math.abs(event.getRawY() - downY) > 20 || Math
                                .abs(event.getRawX() - downX) > 20) {
                            /*通过换算当前按下位置和上次按下位置的距离， 对容器的进行定位：*/
                            dragging = true;
                            // The threshold is measured from the down point, so once the finger is
                            // more than 20 px away every later move drags, even a small one. The
                            // first drag step uses lastX/lastY from the press: a press at x=100
                            // and a move to 125 gives dx=25 at once.
                            final int top = container.getTop();
                            final int bottom = container.getBottom();
                            final int left = container.getLeft();
                            final int right = container.getRight();
                            int dx = (int) (event.getRawX() - lastX);
                            int dy = (int) (event.getRawY() - lastY);

                            // The current bounds are clamped before the delta is added. The top is
                            // held at 0 or above, the bottom at this view's height or below, and
                            // the sides within edgeOffset of each edge. Because the delta comes
                            // after the clamp, one move can overshoot, and the next move pulls it
                            // back first.
                            int newTop = top < 0 ? 0 : top;
                            int newBottom = top < 0 ? container.getHeight() : bottom;
                            final int maxBottom = getHeight();
                            int newLeft = left;
                            int newRight = right;
                            final int width = getWidth();
                            if (newBottom > maxBottom) {
                                newBottom = maxBottom;
                                newTop = maxBottom - container.getHeight();
                            }
                            //边缘宽容距离
                            if (newLeft < -edgeOffset) {
                                newLeft = -edgeOffset;
                                newRight = newLeft + container.getWidth();
                            }
                            if (newRight > width + edgeOffset) {
                                newRight = width + edgeOffset;
                                newLeft = newRight - container.getWidth();
                            }
                            container.layout(newLeft + dx, newTop + dy,
                                    newRight + dx, newBottom + dy);
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (dragging) {
                            // center is the left edge the container would have if centered, and
                            // anything left of it snaps left. With width 720 and container 120,
                            // center is 300, and a container at left 150 slides to -edgeOffset in
                            // 500 * 150 / 300 = 250 ms. Time thus scales with distance, 500 ms for
                            // the full half.
                            int center = (getWidth() - container.getWidth()) / 2;
                            if (container.getLeft() < center) {
                                //吸附到左边
                                int duration = 500 * (container.getLeft() + edgeOffset)
                                        / (center + edgeOffset);
                                slideView(container, container.getLeft(), -edgeOffset, duration);
                            } else {
                                //吸附到右边
                                int duration = 500 * (getWidth() + edgeOffset - container.getRight())
                                        / (center + edgeOffset);
                                // With the same sizes, a container at left 400 (right 520) slides
                                // to 600 in 500 * (720 - 520) / 300 = 333 ms.
                                slideView(container, container.getLeft(),
                                        getWidth() - container.getWidth() + edgeOffset, duration);
                            }
                            container.startAnimation(animation);
                            dragging = false;
                        } else {
                            //布局禁止连续点击
                            if (!isFastClick()) {
                                // setViewOnClick must be called before the first tap, as
                                // clickCallback is used without a null check.
                                clickCallback.onClick();
                            }
                        }
                        break;
                }
                // Every event is consumed so the container receives the whole gesture, including
                // the moves and the release.
                return true;
            }
        });
    }

    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 and becomes
        // 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 判断两次点击的时间间隔（800毫秒）
     *
     * @return true：连续点击 false：不是连续点击
     */
    public boolean isFastClick() {
        // Only an accepted click moves lastClickTime, so the 800 ms window runs from the last
        // accepted click: after one at 1000 ms, a tap at 1500 is rejected and one at 1900 is
        // accepted. The first tap passes because lastClickTime starts at 0. An elapsed time of 0
        // or below also counts as accepted.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = (currentClickTime - lastClickTime);
        if (0 < elapsedTime && elapsedTime < 800) {
            flag = true;
        } else {
            flag = false;
            //记录一次合法的时间点
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    /**
     * 脉冲布局动画
     */
    public void playPulseAnimation() {
        //X轴缩放动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(container, "scaleX", 1f, 1.3f, 1.3f, 1f);
        //Y轴缩放动画
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(container, "scaleY", 1f, 1.3f, 1.3f, 1f);
        // The four values are spaced evenly over the 3000 ms. Both axes therefore grow to 1.3 in
        // the first second, hold for the next and shrink back in the last.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(3000);
        animatorSet.start();
    }

    /**
     * 设置布局图标
     */
    public void setImageViewIcon(int imageRes) {
        iconView.setImageResource(imageRes);
    }

    /**
     * 布局设置点击事件
     */
    public void setViewOnClick(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ClickCallback {
        void onClick();
    }
}
