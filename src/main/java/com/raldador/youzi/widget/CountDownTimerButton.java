/*
 * A zoom button that runs a countdown and reports each second to a TimeCountFinishedListener.
 * startCountDownTime stores both listeners, makes the button its own click listener and starts a
 * java.util.Timer that posts a message every second. mHandler takes 1000 ms off temp_duration per
 * message and calls onTick, or, once the value falls below 0, stops the timer and calls onFinish.
 * Taps are forwarded to the ClickListener whether or not the countdown is running.
 */
package com.raldador.youzi.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownTimerButton extends ZoomButton implements View.OnClickListener {

    private Timer mTimer;
    private TimerTask mTask;
    private int duration = 5000;
    private int temp_duration;
    private ClickListener clickListener;
    private TimeCountFinishedListener timeCountFinishedListener;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With min 3, temp_duration goes from 3000 to 2000, 1000 and 0, giving onTick(1, 2),
            // (2, 1) and (3, 0), elapsed then remaining seconds. The fourth message takes it to
            // -1000 and finishes, about 3 s after the start.
            temp_duration -= 1000;
            if (temp_duration < 0) {
                stopTimer();
                //结束
                if (timeCountFinishedListener != null) {
                    timeCountFinishedListener.onFinish();
                }
            } else {
                if (timeCountFinishedListener != null) {
                    timeCountFinishedListener.onTick((duration - temp_duration) / 1000, temp_duration / 1000);
                }
            }
        }
    };

    public CountDownTimerButton(Context context) {
        this(context, null);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    public void startCountDownTime(int min, ClickListener clickListener, TimeCountFinishedListener timeCountFinishedListener) {
        // min is multiplied by 1000, so it is taken as seconds.
        duration = min * 1000;
        this.clickListener = clickListener;
        this.timeCountFinishedListener = timeCountFinishedListener;
        setOnClickListener(this);
        startTimer();
    }

    /**
     * 开启定时器
     */
    public void startTimer() {
        stopTimer();
        mHandler.removeMessages(1);
        // Restarting reloads temp_duration, so the count begins again from the full duration.
        temp_duration = duration;
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * 关闭Timer
     */
    public void stopTimer() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface TimeCountFinishedListener {
        void onTick(int seconds, int tempSeconds);

        void onFinish();
    }

    public interface ClickListener {
        void onClick();
    }
}
