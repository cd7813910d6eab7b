/*
 * Checks a version endpoint for a higher version code, offers the update in a dialog, downloads
 * the APK into the external cache directory and installs it only when its package name and
 * signatures match the running app. checkUpdate either opens showUpdateDialog or calls the
 * FinishListener. The update button runs startProgress, which posts a simulated progress animation
 * and starts downloadApk; the download callbacks then lead to finishProgress or to the failure
 * path. One lazily created main-looper Handler carries every animation step, and showUpdateDialog
 * must run before startProgress because it assigns progressBar and updateButton.
 */
package com.raldador.youzi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.seldenix.union.ad.api2.DownloadListener;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.UpdateVersion;
import com.raldador.youzi.view.GLLayout_Baase;
import com.raldador.youzi.widget.MyAlertDialog;
import com.raldador.youzi.widget.ZoomButton;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;

public class AppUpdater {
    Context context;
    MyAlertDialog updateDialog;
    ProgressBar progressBar;
    int progress = 0;
    ZoomButton updateButton;
    /**
     * Created on first use by getMainHandler and shared by every animation, so
     * removeCallbacksAndMessages(null) on it stops whichever progress runnable is currently
     * re-posting itself.
     */
    Handler handler;
    IgnoreListener ignoreListener;
    FinishListener finishListener;

    public AppUpdater(Context context) {
        this.context = context;
    }

    private Handler getMainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Stops the progress animation, tells the user, and shows the update button again so the
     * download can be retried; the bar keeps whatever value it had reached.
     */
    private void showDownloadFailed() {
        getMainHandler().removeCallbacksAndMessages(null);
        CommonUtil.showToast("下载失败，请检查网络并重试");
        updateButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when the APK at the path parses, carries at least one signature, declares
     * this app's package name and has a signature array equal, element by element and in order, to
     * the installed app's. An empty path, unreadable archive or failed lookup gives false.
     */
    private boolean isSignedLikeInstalledApp(String apkFilePath) {
        if (TextUtils.isEmpty(apkFilePath)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return context.getPackageName().equals(archiveInfo.packageName)
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void onUpdateClick(Boolean forcedUpdate, UpdateVersion version, View view) {
        if (!forcedUpdate) {
            GLLayout_Baase.reportExposureEvent(context, "expo", "1500000031000000", null);//非强制更新事件上报
        } else {
            GLLayout_Baase.reportExposureEvent(context, "expo", "1500000030000000", null);//强制更新事件上报
        }
        startProgress(version.getUpdateUrl());
    }

    /**
     * Dismisses the dialog and halts any animation before recording the skip. The version code is
     * stored on every skip, but ignoreTime is refreshed only when the checkbox is ticked, so an
     * unticked skip leaves any earlier timestamp in place; checkUpdate reads both keys.
     */
    private void onIgnoreClick(UpdateVersion version, CheckBox checkBox, View view) {
        updateDialog.dismiss();
        getMainHandler().removeCallbacksAndMessages(null);
        GLLayout_Baase.reportExposureEvent(context, "expo", "1500000029000000", null);//稍后再说事件上报
        //记录忽略的版本号
        MMKV.defaultMMKV().encode("ignoreVersionCode", version.getVersionCode().intValue());
        if (checkBox.isChecked()) {
            //记录忽略版本号的时间戳
            MMKV.defaultMMKV().encode("ignoreTime", System.currentTimeMillis());
        }
        if (ignoreListener != null) {
            ignoreListener.onIgnore();
        }
    }


    /**
     * Non-null listeners replace the stored ones and null arguments keep the previous ones. The
     * response callbacks below capture the finishListener parameter, not the field, so passing
     * null means this check never calls onFinish.
     */
    public void checkUpdate(boolean needCheckIgnore, FinishListener finishListener, IgnoreListener ignoreListener) {
        if (finishListener != null) {
            this.finishListener = finishListener;
        }
        if (ignoreListener != null) {
            this.ignoreListener = ignoreListener;
        }
        String channel = JsonObjectLog.getSubChannel();
        int currentVersionCode = Integer.parseInt(JsonObjectLog.getVersionCode());

        HttpMethods.getInstance(1).getByTypeAndKey(currentVersionCode, channel, new ApiCallback<>(context, new ResponseListener<UpdateVersion>() {

            @Override
            public void onNext(UpdateVersion version) {//版本更新接口
                MMKV.defaultMMKV().encode("isAppPass", version.isBlackOrWhite().booleanValue());
                if (version.getVersionCode() != null && currentVersionCode < version.getVersionCode()) {
                    // The dialog is skipped only when needCheckIgnore is false, the update is not
                    // forced, the stored ignoreVersionCode equals the new code and ignoreTime is
                    // still within the ignore period. Example: current 10, server 12, not forced,
                    // stored code 11 shows the dialog because 11 differs from 12.
                    if (needCheckIgnore || version.isForcedUpdate() || !version.isForcedUpdate() && MMKV.defaultMMKV().decodeInt("ignoreVersionCode") != version.getVersionCode() || !version.isForcedUpdate() && !CommonUtil.isWithinIgnorePeriod(MMKV.defaultMMKV().decodeLong("ignoreTime"))) {
                        showUpdateDialog(version);
                    } else {
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                } else {
                    CommonUtil.log(this, "updateVersion：is latest version");
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                CommonUtil.log(this, "updateVersion onError: " + e);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }, true, true));
    }

    public void postDownloadFailed() {
        getMainHandler().post(this::showDownloadFailed);
    }

    /**
     * The runnable adds 8 per 20 ms tick below 4000, then 6 up to 7000, 2 up to 9000 and 1 up to
     * 10000, about 10 s, 10 s, 20 s and 20 s. From 10000 on it keeps re-posting without changing
     * the value until the handler is cleared.
     */
    public void startProgress(String apkDownLoadUrl) {
        progressBar.setProgress(0);
        updateButton.setVisibility(View.GONE);
        progress = 0;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (progress >= 0 && progress < 4000) {
                    progress += 8;
                } else if (progress >= 4000 && progress < 7000) {
                    progress += 6;
                } else if (progress >= 7000 && progress < 9000) {
                    progress += 2;
                } else if (progress >= 9000 && progress < 10000) {
                    progress++;
                }
                progressBar.setProgress(progress);
                getMainHandler().postDelayed(this, 20);
            }
        };
        // Clears earlier runnables so a second click does not run two animations on the shared
        // progress field.
        getMainHandler().removeCallbacksAndMessages(null);
        getMainHandler().post(runnable);
        downloadApk(apkDownLoadUrl);
    }

    /**
     * speed is fixed on entry as remaining * 20 / 3000, at least 1, so the bar fills in about 3 s.
     * Example: max 10000 at 4000 gives 6000 * 20 / 3000 = 40 per tick, 150 ticks.
     */
    public void finishProgress(String apkFilePath) {
        int delay = 20;
        int maxProgress = progressBar.getMax();
        int rate = maxProgress - progressBar.getProgress();
        // Example with little left: max 10000 at 9900 gives 100 * 20 / 3000 = 0, raised to 1, so
        // 100 ticks of 20 ms, about 2 s.
        int speed = Math.max(1, rate * delay / 3000);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The last step can carry progress past the max by up to speed - 1. The install or
                // failure step then runs once, on the first tick at or past the max, and only
                // while the dialog is still showing.
                if (progress < progressBar.getMax()) {
                    progress += speed;
                    progressBar.setProgress(progress);
                    getMainHandler().postDelayed(this, 20);
                } else {
                    updateButton.setVisibility(View.VISIBLE);
                    if (updateDialog != null && updateDialog.isShowing()) {
                        if (isSignedLikeInstalledApp(apkFilePath)) {
                            CommonUtil.installApk(context, apkFilePath);
                        } else {
                            showDownloadFailed();
                        }
                    }
                }
            }
        };
        getMainHandler().removeCallbacksAndMessages(null);
        getMainHandler().post(runnable);
    }

    /**
     * Inflates a new dialog view on each call and points progressBar and updateButton at it. For
     * non-forced updates the ignore group and close icon are made visible; for forced ones they
     * keep the visibility their layout gives them.
     */
    public void showUpdateDialog(UpdateVersion updateVersion) {
        Boolean forcedUpdate = updateVersion.isForcedUpdate();
        CommonUtil.log(this, "updateVersion：have new version ,forcedUpdate = " + forcedUpdate);
        View dialogView = View.inflate(context, R.layout.dialog_update, null);
        TextView descTv = dialogView.findViewById(R.id.tv_desc);
        descTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        progressBar = dialogView.findViewById(R.id.progressbar_horizontal);
        updateButton = dialogView.findViewById(R.id.btn_update);

        View ignoreLayout = dialogView.findViewById(R.id.ll_ignore_checkbox);
        CheckBox checkBox = dialogView.findViewById(R.id.cb_future_ignore);
        Group ignoreGroup = dialogView.findViewById(R.id.g_ignore);
        ImageView closeIv = dialogView.findViewById(R.id.iv_close);

        descTv.setText(updateVersion.getDescription());
        if (!forcedUpdate) {
            ignoreGroup.setVisibility(View.VISIBLE);
            closeIv.setVisibility(View.VISIBLE);
            GLLayout_Baase.reportExposure(context, "exp", "1500000029000000,1500000031000000");

        } else if (forcedUpdate) {
            GLLayout_Baase.reportExposure(context, "exp", "1500000030000000");
        }

        updateDialog = new MyAlertDialog.Builder(context)
                .setCancelable(false)
                .setView(dialogView)
                .create();

        //立即更新
        updateButton.setOnClickListener((view) -> onUpdateClick(forcedUpdate, updateVersion, view));
        // Tapping anywhere on the ignore row flips the checkbox, so the whole row acts as one
        // touch target.
        ignoreLayout.setOnClickListener((v) -> checkBox.setChecked(!checkBox.isChecked()));
        //稍后再说
        closeIv.setOnClickListener((view) -> onIgnoreClick(updateVersion, checkBox, view));
        updateDialog.show();
    }

    public void downloadApk(String apkDownLoadUrl) {
        if (TextUtils.isEmpty(apkDownLoadUrl)) {
            CommonUtil.log(this, "startDownloadLatestApk: apkDownLoadUrl isEmpty return!");
            return;
        }
        // The name keeps the leading slash, e.g. a/b/app.apk gives /app.apk, which then lands
        // inside the cache directory; with no slash, the fixed fallback name is appended with no
        // separator.
        int index = apkDownLoadUrl.lastIndexOf("/");
        String appName = "未知应用";
        if (index > -1) appName = apkDownLoadUrl.substring(index);
        CommonUtil.showToast("正在下载新版本");
        HttpMethods.getInstance(3).downloadFile(apkDownLoadUrl, context.getExternalCacheDir().getAbsolutePath() + appName, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFinish(String path) {
                finishProgress(path);
            }

            // Routed through postDownloadFailed so showDownloadFailed runs on the main looper.
            @Override
            public void onError(String error) {
                postDownloadFailed();
            }
        });
    }

    /**
     * Called by checkUpdate when no dialog opens: the app is already latest, the ignore rules skip
     * the update, or the request fails.
     */
    public interface FinishListener {
        void onFinish();
    }

    public interface IgnoreListener {
        void onIgnore();
    }
}
