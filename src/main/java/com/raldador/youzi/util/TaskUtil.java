package com.raldador.youzi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raldador.youzi.activity.DebrisActivity;
import com.raldador.youzi.bean.Account;
import com.raldador.youzi.bean.TaskInfo;
import com.raldador.youzi.databinding.DialogGetCurrencyBinding;
import com.raldador.youzi.databinding.DialogGetDebrisBinding;
import com.raldador.youzi.widget.MyAlertDialog;
import com.raldador.youzi.widget.TreasureChestDialog;
import com.seldenix.union.ad.api2.ApiException;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.List;

/**
 * The welfare tasks on the user server: loads them, reports progress by task type and claims
 * prizes. Every task list that comes back is posted on the RxBus as a TaskInfo, where the screens
 * pick it up; when it paid prizes, the cached coin account is refreshed and announced.
 */
public class TaskUtil {

    /**
     * Sign-in, daily, novice, once and box activities.
     */
    private static final List<Integer> ACTIVITY_TYPES = Arrays.asList(2, 3, 4, 5, 6);

    private final Context context;
    /**
     * The last list received; null until one arrives or after clearTask.
     */
    private TaskInfo taskInfo;

    public TaskUtil(Context context) {
        this.context = context;
    }

    public void loadTasks() {
        HttpMethods.getInstance(4).getActivities(ACTIVITY_TYPES, false, new ApiCallback<>(context, listener()));
    }

    /**
     * The task type to report when the list has an unfinished subtask of that type, else -1.
     */
    public int getTaskType(TaskInfo info, int taskType) {
        if (info == null || info.getTasks() == null) {
            return -1;
        }
        for (TaskInfo.TasksBean tasks : info.getTasks()) {
            if (tasks == null || tasks.getTaskVos() == null) {
                continue;
            }
            for (TaskInfo.TaskItem item : tasks.getTaskVos()) {
                if (item.getTaskVos() == null) {
                    continue;
                }
                for (TaskInfo.TaskVosBean task : item.getTaskVos()) {
                    if (task.getType() == taskType && !task.isComplete()) {
                        return taskType;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Reports progress: game seconds for type 0, one more for any other type.
     */
    public void updateTask(int taskType, int gameId, long gameSeconds) {
        HttpMethods.getInstance(4).reportTask(taskType, gameId, gameSeconds, -1, new ApiCallback<>(context, listener()));
    }

    /**
     * Forgets the last list, so that the next use loads it again.
     */
    public void clearTask() {
        taskInfo = null;
    }

    /**
     * Claims the prize of a finished subtask.
     */
    public void startTask(int taskId) {
        HttpMethods.getInstance(4).claimTask(taskId, new ApiCallback<>(context, listener()));
    }

    /**
     * Opens the day's next box: its coins show in the box dialog, and when none is left the dialog
     * says so. Without a box task at hand the list is loaded first.
     */
    public void openBoxTask(Activity activity, TaskInfo.TasksBean boxTask) {
        if (boxTask == null) {
            boxTask = boxOf(taskInfo);
        }
        if (boxTask == null) {
            HttpMethods.getInstance(4).getActivities(ACTIVITY_TYPES, false, new ApiCallback<>(context, new ResponseListener<TaskInfo>() {
                @Override
                public void onNext(TaskInfo info) {
                    received(info);
                    if (boxOf(info) != null) {
                        openBoxTask(activity, boxOf(info));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    listener().onError(e);
                }
            }));
            return;
        }
        if (boxTask.getStep() >= boxTask.getTotal() || boxTask.getTaskVos() == null || boxTask.getTaskVos().isEmpty()) {
            new TreasureChestDialog.Builder(activity, TreasureChestDialog.TYPE_BOX_OVER).getDialog().show();
            return;
        }
        int boxId = -1;
        for (TaskInfo.TaskVosBean box : boxTask.getTaskVos().get(0).getTaskVos()) {
            if (!box.isOffer()) {
                boxId = box.getId();
                break;
            }
        }
        HttpMethods.getInstance(4).claimTask(boxId, new ApiCallback<>(context, new ResponseListener<TaskInfo>() {
            @Override
            public void onNext(TaskInfo info) {
                received(info);
                int coins = 0;
                if (info.getOfferPrizes() != null) {
                    for (TaskInfo.OfferPrizeBean prize : info.getOfferPrizes()) {
                        coins += prize.getParameter() == null ? 0 : prize.getParameter();
                    }
                }
                new TreasureChestDialog.Builder(activity, TreasureChestDialog.TYPE_BOX_RECEIVE).currencyNum(coins).getDialog().show();
            }

            @Override
            public void onError(Throwable e) {
                listener().onError(e);
            }
        }));
    }

    private static TaskInfo.TasksBean boxOf(TaskInfo info) {
        if (info != null && info.getTasks() != null) {
            for (TaskInfo.TasksBean tasks : info.getTasks()) {
                if (tasks != null && tasks.getActivityType() == 6) {
                    return tasks;
                }
            }
        }
        return null;
    }

    /**
     * A toast of coins won, e.g. "+20" with the reason "领取成功".
     */
    public void showPrizeToast(int num, String reason) {
        DialogGetCurrencyBinding binding = DialogGetCurrencyBinding.inflate(LayoutInflater.from(context));
        binding.getCurrencyCount.setText("+" + num);
        binding.getCurrencyReason.setText(reason);
        Toast toast = new Toast(context);
        toast.setView(binding.getRoot());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Debris pieces won; a tap on the dialog opens the debris page.
     */
    public void showOfferPrize(Activity activity, int num) {
        DialogGetDebrisBinding binding = DialogGetDebrisBinding.inflate(LayoutInflater.from(activity));
        binding.addDebrisNum.setText("+" + num);
        binding.tvGetDebris.setText("获得碎片");
        MyAlertDialog dialog = new MyAlertDialog.Builder(activity).setView(binding.getRoot()).create();
        binding.getRoot().setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, DebrisActivity.class));
        });
        dialog.show();
    }

    private ResponseListener<TaskInfo> listener() {
        return new ResponseListener<TaskInfo>() {
            @Override
            public void onNext(TaskInfo info) {
                received(info);
            }

            @Override
            public void onError(Throwable e) {
                // The server's refusals (already signed in, not finished...) are told to the user.
                if (e instanceof ApiException) {
                    CommonUtil.showToast(e.getMessage());
                }
            }
        };
    }

    private void received(TaskInfo info) {
        if (info == null) {
            return;
        }
        taskInfo = info;
        CommonUtil.handleCommon(info.getCommon(), context);
        MMKV.defaultMMKV().encode("unCompleteTaskNum", countUnfinished(info));
        if (info.getOfferPrizes() != null && !info.getOfferPrizes().isEmpty()) {
            refreshAccount();
        }
        RxBus.getDefault().post(info);
    }

    /**
     * Unfinished subtasks of the daily, novice and once activities.
     */
    private static int countUnfinished(TaskInfo info) {
        int count = 0;
        if (info.getTasks() == null) {
            return 0;
        }
        for (TaskInfo.TasksBean tasks : info.getTasks()) {
            if (tasks == null || tasks.getTaskVos() == null || tasks.getActivityType() < 3 || tasks.getActivityType() > 5) {
                continue;
            }
            for (TaskInfo.TaskItem item : tasks.getTaskVos()) {
                if (item.getTaskVos() == null) {
                    continue;
                }
                for (TaskInfo.TaskVosBean task : item.getTaskVos()) {
                    if (!task.isComplete()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Keeps the new balance under "account" and tells the screens that show it.
     */
    private void refreshAccount() {
        HttpMethods.getInstance(4).getSplash(new ApiCallback<>(context, new ResponseListener<Account>() {
            @Override
            public void onNext(Account account) {
                MMKV.defaultMMKV().encode("account", account);
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent("com.raldador.youzi.action.RefreshCurrencyData"));
            }

            @Override
            public void onError(Throwable e) {
            }
        }));
    }
}
