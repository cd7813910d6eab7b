/*
 * Sign-in screen driven by task events on RxBus. showSignIn handles every TaskInfo that arrives
 * there, whichever call posted it: the first loadTasks as well as the sign button's updateTask. It
 * updates the streak text and, when the event carries type-2 prizes, announces the coins.
 */
package com.raldador.youzi.activity;

import android.widget.TextView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.TaskInfo;
import com.raldador.youzi.util.RxBus;
import com.raldador.youzi.util.TaskUtil;
import com.raldador.youzi.widget.ZoomButton;

import rx.Subscription;

/**
 * 签到：shows the days signed in a row and signs in for today (task type 2). The server pays the
 * day's coins at once; the screen announces them and answers RESULT_OK.
 */
public class SignActivity extends BaseActivity {

    private TaskUtil taskUtil;
    private Subscription subscription;

    @Override
    public int getContentId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initViewBefore() {
    }

    @Override
    public void initView() {
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("每日签到");
        taskUtil = new TaskUtil(this);
        // The subscription is made before the button and the first load are wired, and it is ended
        // in onDestroy.
        subscription = RxBus.getDefault().toObservable(TaskInfo.class).subscribe(this::showSignIn);
        ZoomButton btSign = findViewById(R.id.btSign);
        btSign.setOnClickListener(v -> taskUtil.updateTask(2, -1, 0L));
        taskUtil.loadTasks();
    }

    private void showSignIn(TaskInfo info) {
        if (info.getTasks() != null) {
            for (TaskInfo.TasksBean tasks : info.getTasks()) {
                // The streak text is the step of the type-2 task; if several match, the last one
                // wins.
                if (tasks != null && tasks.getActivityType() == 2) {
                    ((TextView) findViewById(R.id.signDays)).setText("已连续签到" + tasks.getStep() + "天");
                }
            }
        }
        // Coins are summed over the type-2 prizes that have a parameter, for example 10 and 5 give
        // 15; with 0 there is no toast and no result, so an event without prizes only refreshes
        // the days.
        int coins = 0;
        if (info.getOfferPrizes() != null) {
            for (TaskInfo.OfferPrizeBean prize : info.getOfferPrizes()) {
                if (prize.getActivityType() == 2 && prize.getParameter() != null) {
                    coins += prize.getParameter();
                }
            }
        }
        if (coins > 0) {
            taskUtil.showPrizeToast(coins, "签到成功");
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events from reaching this screen once it is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
