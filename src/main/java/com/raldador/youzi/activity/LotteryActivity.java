/*
 * Hosts a lottery page in a web view and links it to the draw, activity-info and record requests.
 * The page calls into JsBridge, which starts loadActIndex or drawLottery. Their callbacks keep the
 * activity in actIndex, save the remaining count in MMKV and send it back to the page through
 * updateClickNum. A TaskInfo event on RxBus sets pendingTaskIndex, which a successful draw then
 * uses to update that task. Native buttons open a record-list dialog, a rules dialog with its own
 * web view, or AwardAreaActivity, and onDestroy tears down the web view and the subscription.
 */
package com.raldador.youzi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.seldenix.union.ad.http.HttpMethods;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.raldador.youzi.util.RxBus;
import com.raldador.youzi.util.TaskUtil;
import com.raldador.youzi.util.AppUtils;
import com.raldador.youzi.bean.ActIndex;
import com.raldador.youzi.bean.LotteryNoRecord;
import com.raldador.youzi.bean.TaskInfo;
import com.raldador.youzi.view.GLLayout_Baase;
import com.raldador.youzi.widget.MyAlertDialog;
import com.tencent.mmkv.MMKV;
import com.seldenix.union.ad.http.ServerConfig;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import rx.Subscription;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LotteryActivity extends BaseActivity implements View.OnClickListener {

    TextView titleView;
    RelativeLayout container;
    WebView webView;
    /**
     * Backing list for LotteryRecordAdapter. loadLotteryRecords replaces the reference rather than
     * filling the list, which works because the adapter reads this field on every count and bind.
     */
    List<LotteryNoRecord.LotteryNo> lotteryNos = new ArrayList<>();
    View dialogView;
    RecyclerView recordList;
    LotteryRecordAdapter recordAdapter;
    /**
     * Null until the first getActIndex response arrives. While it is null, drawLottery returns
     * early and showLotteryRecordDialog shows a toast instead of the dialog.
     */
    ActIndex actIndex;
    private Subscription subscription;
    private TaskUtil taskHelper;
    /**
     * Stays -1 until a TaskInfo event arrives; only a non-negative value makes a successful draw
     * call taskHelper.updateTask.
     */
    private int pendingTaskIndex = -1;

    @Override
    public int getContentId() {
        return R.layout.activity_lottery;
    }

    @Override
    public void initViewBefore() {
    }

    /**
     * Runs for each TaskInfo posted on RxBus and overwrites the index with whatever getTaskType
     * returns for tag 9, so the latest event wins.
     */
    private void findTaskIndex(TaskInfo taskInfo) {
        int tag = 9;
        pendingTaskIndex = taskHelper.getTaskType(taskInfo,
                tag);
    }

    private void showLotteryRecordDialog() {

        if (actIndex == null || actIndex.getActivityId() == null) {
            AppUtils.showToast(this, "未查询到活动信息");
            AppUtils.log(this, "showLotteryRecordDialog: actId == null return!");
            return;
        }

        // The request goes out first. Its response replaces lotteryNos and notifies recordAdapter,
        // which is assigned further down in this method.
        loadLotteryRecords();

        dialogView = LayoutInflater.from(this).inflate(R.layout.dailog_lottery_records, null);
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this, R.style.MyDialogMask);
        builder.setView(dialogView);
        builder.setCancelable(false);
        MyAlertDialog myAlertDialog = builder.create();
        myAlertDialog.show();

        recordList = dialogView.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recordList.setLayoutManager(manager);
        recordAdapter = new LotteryRecordAdapter(this);
        recordList.setAdapter(recordAdapter);

        dialogView.findViewById(R.id.ivClose).setOnClickListener(v -> myAlertDialog.dismiss());

    }


    /**
     * Shows lotteryNos as rows of a number and a formatted prize date. The count and every bind
     * read the activity's field directly, so a new list only needs notifyDataSetChanged.
     */
    class LotteryRecordAdapter extends RecyclerView.Adapter<LotteryRecordAdapter.RecordViewHolder> {

        Context context;

        public LotteryRecordAdapter(Context context) {
            this.context = context;
            AppUtils.log("lotteryRecordSize", "lotteryRecordSize: " + lotteryNos.size());
        }

        @Override
        public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
            holder.numberView.setText(lotteryNos.get(position).getLotteryNo());
            holder.dateView.setText(AppUtils.formatDate(lotteryNos.get(position).getPrizeDt()));
            // Alternates row colours: positions 0, 2 and 4 get grey_4b1d00, while 1, 3 and 5 get
            // grey_551e00.
            if ((position % 2) == 0) {
                holder.rowLayout.setBackgroundResource(R.color.grey_4b1d00);
            } else {
                holder.rowLayout.setBackgroundResource(R.color.grey_551e00);
            }
        }

        class RecordViewHolder extends RecyclerView.ViewHolder {

            private TextView numberView;
            private TextView dateView;
            private LinearLayout rowLayout;

            public RecordViewHolder(@NonNull View itemView) {
                super(itemView);
                numberView = itemView.findViewById(R.id.tvLotteryNo);
                dateView = itemView.findViewById(R.id.tvDate);
                rowLayout = itemView.findViewById(R.id.llRow);
            }
        }

        @NonNull
        @Override
        public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View singleRowView = LayoutInflater.from(context).inflate(R.layout.item_lottery_record, parent, false);
            return new RecordViewHolder(singleRowView);
        }

        @Override
        public int getItemCount() {
            return lotteryNos.size();
        }


    }

    @Override
    public void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvRecord).setOnClickListener(this);
        findViewById(R.id.tvRule).setOnClickListener(this);
        findViewById(R.id.lotteryPrize).setOnClickListener(this);
        titleView = findViewById(R.id.tvTitle);
        container = findViewById(R.id.web_container);
        // Built with the application context and added by code; releaseWebView later detaches it
        // from this container and destroys it.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The page reaches the JsBridge methods under the JavaScript name admanager. The bridge is
        // registered before initWebView loads the page.
        webView.addJavascriptInterface(new JsBridge(), "admanager");
        container.addView(webView);
        initWebView();

        taskHelper = new TaskUtil(this);
        // The subscription is kept so onDestroy can unsubscribe it. Subscribing before loadTasks
        // lets findTaskIndex receive any TaskInfo that loadTasks posts.
        subscription = RxBus.getDefault().toObservable(TaskInfo.class).subscribe(taskInfo -> findTaskIndex(taskInfo));
        taskHelper.loadTasks();
    }


    /**
     * Methods the page calls from JavaScript. onLottery and getClickNum report an event through
     * GLLayout_Baase before acting, while hideloading only logs.
     */
    class JsBridge {

        @JavascriptInterface
        public void onLottery() {
            System.out.println("JS调用了Android的onLottery");
            GLLayout_Baase.reportExposureEvent(LotteryActivity.this, "expo", "800000016000000", null);

            drawLottery();
        }

        /**
         * Returns nothing to the page directly; the count reaches the page later, when
         * loadActIndex's response calls updateClickNum.
         */
        @JavascriptInterface
        public void getClickNum() {
            System.out.println("JS调用了Android的getClickNum");
            GLLayout_Baase.reportExposure(LotteryActivity.this, "exp", "800000016000000");
            loadActIndex();
        }

        @JavascriptInterface
        public void hideloading() {
            System.out.println("JS调用了Android的hideloading方法");
        }


    }


    /**
     * Blanks the page and stops loading before detaching and destroying the view. Nulling the
     * field afterwards turns later updateClickNum calls into no-ops.
     */
    public void releaseWebView() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.stopLoading();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void drawLottery() {
        // 抽奖序列号沿用上次保存的值，抽奖成功后才更新
        String sn = MMKV.defaultMMKV().decodeString(""
                + "snLotteryTicket", String.valueOf(System.currentTimeMillis()));
        // A draw needs the activity id, so it is skipped until loadActIndex has delivered a
        // result.
        if (actIndex == null) {
            return;
        }
        HttpMethods.getInstance(4).drawLottery(actIndex.getActivityId(), sn, new ApiCallback<LotteryNoRecord.LotteryNo>(this, new ResponseListener<LotteryNoRecord.LotteryNo>() {
            @Override
            public void onNext(LotteryNoRecord.LotteryNo result) {
                // On success the local count drops by one, for example from 3 to 2. That value
                // goes both to the page and to MMKV under lotteryNumber.
                if (actIndex != null) {
                    Integer lotteryNumber = actIndex.getLotteryNumber();
                    actIndex.setLotteryNumber(Integer.valueOf(lotteryNumber - 1));
                    updateClickNum(actIndex.getLotteryNumber());
                    MMKV.defaultMMKV().encode("lotteryNumber", Integer.valueOf(lotteryNumber - 1));
                }

                if (pendingTaskIndex >= 0) {
                    taskHelper.updateTask(pendingTaskIndex, -1, 0L);
                }
                // A new serial number is stored only here, so after a failed draw the next attempt
                // sends the same sn again.
                MMKV.defaultMMKV().encode("snLotteryTicket", String.valueOf(System.currentTimeMillis()));
                showPrizeDialog(result);
            }

            // An error leaves the count, the task and the stored serial number untouched.
            @Override
            public void onError(Throwable throwable) {
            }
        }, false, true));
    }

    public void loadActIndex() {
        // On success the whole ActIndex replaces actIndex, and the page count, the title and MMKV
        // lotteryNumber are then refreshed from it. An error changes nothing.
        HttpMethods.getInstance(4).getActIndex(false, new ApiCallback<ActIndex>(this, new ResponseListener<ActIndex>() {
            @Override
            public void onNext(ActIndex result) {
                actIndex = result;
                updateClickNum(actIndex.getLotteryNumber());
                titleView.setText(actIndex.getName());
                MMKV.defaultMMKV().encode("lotteryNumber", actIndex.getLotteryNumber());
            }

            @Override
            public void onError(Throwable throwable) {
            }
        }, false, true));
    }

    public void loadLotteryRecords() {
        // Reads actIndex directly, so it must already be set; showLotteryRecordDialog checks this
        // before calling.
        HttpMethods.getInstance(4).getLotteryNoRecord(actIndex.getActivityId(), new ApiCallback<LotteryNoRecord>(this, new ResponseListener<LotteryNoRecord>() {
            @Override
            public void onNext(LotteryNoRecord result) {
                // A null body or a null list keeps the previous records on screen.
                if (result != null && result.getLotteryNoList() != null) {
                    lotteryNos = result.getLotteryNoList();
                    recordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        }, false, true));
    }

    /**
     * Converts seconds to the single coarsest unit, truncating. For example, 90000 gives 1500
     * minutes, then 25 hours, then 1 day, so "1天"; 3700 gives "1小时"; anything below 60, negatives
     * included, gives "0分钟".
     */
    public String formatRemainTime(long seconds) {
        long minute = 0;
        long hour = 0;
        long day = 0;

        if (seconds >= 60) {
            minute = seconds / 60;

            if (minute >= 60) {
                hour = minute / 60;

                if (hour >= 24) {
                    day = hour / 24;
                }
            }
        }

        if (day > 0) {
            return day + "天";
        }
        if (hour > 0) {
            return hour + "小时";
        }
        return minute + "分钟";
    }


    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient());
        // 允许文件协议跨域访问
        try {
            // Reflection makes the call only if the settings class exposes this public method. Any
            // failure is printed, and the page still loads below.
            Class<?> clazz = webView.getSettings().getClass();
            Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            //利用反射机制去修改设置对象
            if (method != null) {
                method.invoke(webView.getSettings(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The d parameter carries the current time formatted by AppUtils, so each load requests a
        // different URL.
        webView.loadUrl(ServerConfig.url("https://cdn.lottery-host.example/gc/lottery1/") + "index.html?d=" + AppUtils.formatTime(System.currentTimeMillis()));
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids that are not listed do nothing.
        int i = view.getId();
        if (i == R.id.ivBack) {
            finish();
        } else if (i == R.id.tvRecord) {
            showLotteryRecordDialog();
        } else if (i == R.id.tvRule) {
            showRulesDialog();
        } else if (i == R.id.lotteryPrize) {
            startActivity(new Intent(this, AwardAreaActivity.class));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
        // Unsubscribing stops RxBus from calling findTaskIndex on this finished activity.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void updateClickNum(int lotteryNumber) {
        if (webView == null) {
            return;
        }
        // Runs the page's setClickNum function with the count as its argument, for example
        // javascript:setClickNum(2).
        webView.loadUrl("javascript:setClickNum(" + lotteryNumber + ")");
    }

    public void showRulesDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        View descView = View.inflate(this, R.layout.dailog_lottery_tips, null);
        RelativeLayout webContainer = descView.findViewById(R.id.wbview);
        // Each opening of the rules dialog creates a fresh web view, and the dismiss listener
        // below destroys it.
        WebView lotteryRuleWebView = new WebView(getApplicationContext());
        lotteryRuleWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lotteryRuleWebView.setBackgroundColor(Color.TRANSPARENT);
        lotteryRuleWebView.loadUrl(AppUtils.getLotteryRuleUrl());
        webContainer.addView(lotteryRuleWebView);
        builder.setView(descView);
        MyAlertDialog dialog = builder.create();
        descView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss(); });
        dialog.setOnDismissListener(dialog1 -> {
                    //关闭时释放网页资源
                    lotteryRuleWebView.stopLoading();
                    lotteryRuleWebView.removeAllViews();
                    lotteryRuleWebView.destroy();
                }
        );
        dialog.show();
    }


    public void showPrizeDialog(LotteryNoRecord.LotteryNo result) {
        View descView = View.inflate(this, R.layout.dialog_lottery_prize, null);
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(descView);
        builder.setGravity(Gravity.CENTER);
        MyAlertDialog dialog = builder.create();
        dialog.show();

        TextView tvTime = descView.findViewById(R.id.tv_time);
        // getPrizeDt is compared with System.currentTimeMillis, so the difference in milliseconds
        // is divided by 1000 before formatting. A prize date exactly 172800 seconds ahead gives
        // 2880 minutes, 48 hours, 2 days, shown as "2天后".
        tvTime.setText(formatRemainTime((result.getPrizeDt() - System.currentTimeMillis()) / 1000L) + "后");
        TextView tvPrizeDt = descView.findViewById(R.id.tvPrizeDt);
        tvPrizeDt.setText("(" + AppUtils.formatDate(result.getPrizeDt()) + ")");
        TextView tvNumber = descView.findViewById(R.id.tvNumber);
        tvNumber.setText(result.getLotteryNo());
        descView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        descView.findViewById(R.id.ll_share).setOnClickListener(v -> {
        });

    }
}
