/*
 * A circular countdown: a ring, a filled inner circle, a centered label and a progress arc that
 * shrinks as time runs out. startCountDown sets the max and a full progress value, then a
 * java.util.Timer fires once a second on a background thread and only posts a message to
 * ProgressHandler, which does the counting. Each tick lowers remaining and duration and animates
 * progress toward the new duration over one second. updateProgress turns the animated value into
 * the arc angle and label. When remaining falls below 0, the timer stops and the CompleteListener
 * is called.
 */
package com.raldador.youzi.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.raldador.youzi.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownProgressbar extends View {


    private int ringColor;//圆环的颜色
    private int progressColor;//圆环进度的颜色
    private int strokeWidth;//圆环的宽度
    private String text;//中间文字
    private int fillColor;//中间内容圆形的颜色
    private int textColor;//中间文件的颜色
    private float textSize;//中间文件的大小
    private boolean textBold;
    private Paint paint;
    private Context context;
    /**
     * 计时器
     */
    private java.util.Timer timer;

    private TimerTask timerTask;
    private int duration = 3;//设置倒计时时间，默认3秒
    private int remaining = 3;//剩余倒计时次数，默认3
    /**
     * Handler() binds to the looper of the thread that builds the view, so ticks are handled
     * there. ProgressHandler keeps only a weak reference, so queued ticks don't keep the view
     * alive.
     */
    private ProgressHandler handler = new ProgressHandler(this);
    /**
     * 360 draws the full ring before any tick; updateProgress rescales it from progress and max.
     */
    private int sweepAngle = 360;//扇形扫过的角度
    private CompleteListener completeListener;//回调接口

    public CountDownProgressbar(Context context) {
        this(context, null);

    }

    public CountDownProgressbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);

    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        paint = new Paint();//初始化一个画笔
        // Attributes are read by styleable index. Stroke width and text size each default to 20
        // px, and text is bold unless the attribute says otherwise.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.CountDownProgressbar);
        ringColor = typedArray.getColor(0, 0xFFFFFFFF);//圆环的默认颜色
        progressColor = typedArray.getColor(5, 0xFFFF0000);//圆环的进度颜色
        strokeWidth = typedArray.getDimensionPixelOffset(1, 20);//圆环的宽度
        text = typedArray.getString(6);//中间文字的内容
        fillColor = typedArray.getColor(3, 0xFFFFFFFF);//中间内容的背景色
        textColor = typedArray.getColor(2, 0xFFFFFFFF);
        textSize = typedArray.getDimensionPixelSize(4, 20);
        textBold = typedArray.getBoolean(7, true);//文字是否加粗
        typedArray.recycle();
    }

    /**
     * 更新进度
     */
    private void updateProgress(final ValueAnimator valueAnimator, int duration,ValueAnimator animation) {
        //设置最新值
        progress = (float) valueAnimator.getAnimatedValue();
        //设置扇形角度
        sweepAngle = (int) (360 * progress / max);
        // sweepAngle is the share progress / max of a full turn: progress 2.5 of max 3 gives 300
        // degrees. The label shows the target plus one, so a step toward 2 reads 3 for its whole
        // second.
        text = (duration + 1) + "";
        invalidate();
    }


    /**
     * 设置倒计时开始
     *
     * @param duration 倒计时，秒
     */
    public void startCountDown(int duration, CompleteListener completeListener) {
        // remaining is reset to 3 whatever duration is, so onComplete comes on the fourth tick,
        // about 3 s after the start. With duration 3, the ticks at 0, 1 and 2 s animate 3 to 2, 2
        // to 1 and 1 to 0 with labels 3, 2 and 1, and the tick at 3 s completes. With duration 5
        // the arc stops at 2/5, or 144 degrees.
        this.completeListener = completeListener;
        this.duration = duration;
        remaining = 3;
        setMax(duration);
        startTimer();
    }

    /**
     * 开启定时器
     */
    public void startTimer() {
        // Stopping first and removing queued message 1 means a restart never runs two timers or
        // counts a tick left over from the previous run.
        stopTimer();
        handler.removeMessages(1);
        timer = new java.util.Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The zero delay fires the first tick at once, so the first step starts with the call.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 关闭定时器
     */
    public void stopTimer() {
        // Both are nulled after cancel so a second call does nothing and startTimer can build
        // fresh ones; a cancelled Timer can't be scheduled again.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //圆心坐标
        int center = getWidth() / 2;
        // Both center coordinates use the width, so the view is drawn as a square of side
        // getWidth(). The ring is stroked at radius center - strokeWidth / 2 so its outer edge
        // meets the view edge: width 200 and stroke 20 give center 100 and radius 90, a band from
        // 80 to 100.
        int radius = center - strokeWidth / 2;
        //设置环的颜色，宽度、空心
        paint.setColor(ringColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);//抗锯齿
        //绘制环
        float cy = (float) center;
        canvas.drawCircle(cy, cy, radius, paint);

        //设置环内容背景色
        paint.setStrokeWidth(0);
        paint.setColor(fillColor);
        // The inner circle reaches the ring's inner edge, radius 80 in that example.
        int newRadius = radius - strokeWidth / 2;
        paint.setStyle(Paint.Style.FILL);//绘制填充
        paint.setAntiAlias(true);//抗锯齿
        //绘制内部圆
        canvas.drawCircle(cy, cy, newRadius, paint);

        //设置中间文字
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        //设置加粗
        if (textBold) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The fallback is stored into text, so after one draw it is no longer empty, and later
        // draws keep that label until updateProgress replaces it.
        if (TextUtils.isEmpty(text)) {
            //没设置文字时显示进度
            text = progress + "%";
        }

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // A baseline at center - (top + bottom) / 2 centers the font box: top -20 and bottom 6 put
        // it at center + 7.
        canvas.drawText(
                text, cy,
                //最终值
                center - fontMetricsInt.top / 2 - fontMetricsInt.bottom / 2, paint);
        //绘制圆环的进度
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // The arc uses the ring's own circle (10 to 190 in the example), starts at -90, the top,
        // and sweeps clockwise by sweepAngle. It is drawn last so it covers the ring.
        canvas.drawArc(new RectF(
                center - newRadius - strokeWidth / 2,
                center - newRadius - strokeWidth / 2,
                center + newRadius + strokeWidth / 2,
                center + newRadius + strokeWidth / 2)
                , -90, sweepAngle, false, paint);

    }

    public void setAnimProgress(int duration) {
        // Animates from the current progress to the new value over 1000 ms, the same as the timer
        // period, so each step ends about when the next tick arrives.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(progress, duration);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(valueAnimator1 ->
                //设置最新值
                updateProgress(valueAnimator, duration, valueAnimator1));
        valueAnimator.start();


    }

    /**
     * Declared before progress so that progress's initializer, which runs in text order, reads 3.
     */
    private int max = 3;

    public void setMax(int max) {
        this.max = max;
        // Resetting progress to max refills the ring for a new countdown.
        progress = (float) max;
    }

    /**
     * 进度值
     */
    private float progress = (float) max;

    /*定义接口， 完成回调*/
    public interface CompleteListener {
        void onComplete();
    }

    private static class ProgressHandler extends Handler {

        private WeakReference<CountDownProgressbar> progressRef;

        public ProgressHandler(CountDownProgressbar view) {
            progressRef = new WeakReference<>(view);

        }

        @Override
        public void handleMessage(Message msg) {
            // A tick is dropped when the view has already been collected.
            if (progressRef != null&&progressRef.get()!=null) {
                //倒计时，自减
                progressRef.get().remaining -= 1;
                //把总时间自减1
                progressRef.get().duration -= 1;
                if (progressRef.get().remaining < 0) {
                    //时间到了
                    //停止计时器
                    progressRef.get().stopTimer();
                    //在回调中，执行其他行为
                    if (progressRef.get().completeListener != null) {
                        progressRef.get().completeListener.onComplete();
                    }

                } else {
                    progressRef.get().setAnimProgress(progressRef.get().duration);


                }
            }
        }
    }
}
