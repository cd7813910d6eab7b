package com.raldador.youzi.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.TaskInfo;
import com.raldador.youzi.util.RxBus;
import com.raldador.youzi.util.TaskUtil;
import com.raldador.youzi.view.GLLayout_User_Rank;

import rx.Subscription;

/**
 * The ranking screen: hosts GLLayout_User_Rank, whose follow buttons count for the follow task
 * (type 13) once the tasks are known, and refreshes the ranking when a player page it opened
 * (request 1663) comes back. Showing it counts for the novice task of looking at the rankings
 * (type 12).
 */
public class UserRankActivity extends BaseActivity {

    private GLLayout_User_Rank rankView;
    private TaskUtil taskUtil;
    private Subscription subscription;

    @Override
    public int getContentId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initViewBefore() {
    }

    @Override
    public void initView() {
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rank_title);
        rankView = findViewById(R.id.user_rank);
        taskUtil = new TaskUtil(this);
        subscription = RxBus.getDefault().toObservable(TaskInfo.class)
                .subscribe(task -> rankView.updateItem(taskUtil, taskUtil.getTaskType(task, 13)));
        taskUtil.loadTasks();
        taskUtil.updateTask(12, -1, 0);
        rankView.requestRankData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rankView.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1663) {
            rankView.requestRankData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
