/*
 * Holds state for the whole process and turns activity lifecycle events into usage reports.
 * onCreate registers the lifecycle callbacks, initializes MMKV and then runs initChannelAndDid,
 * which reads and writes MMKV. The callbacks count started activities other than SplashActivity
 * and WebComActivity. When that count goes from 0 to 1 they report online and may start the hot
 * splash; when it drops back to 0 they record the background time, report offline and broadcast
 * stop-video actions. Static helpers read and write MMKV keys for the device id, first-run times
 * and per-scene values. The recent-play list lives in memory and is written to a private file
 * after each add.
 */
package com.raldador.youzi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.raldador.youzi.activity.ForegroundAdActivity;
import com.raldador.youzi.activity.SplashActivity;
import com.raldador.youzi.activity.WebComActivity;
import com.raldador.youzi.util.AppUtils;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.JsonObjectLog;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide state: the recent-play list, the foreground activity count, and the online/offline
 * reports sent when the app enters or leaves the foreground, and the hot splash on coming back.
 */
public class MyApplication extends Application {
    /**
     * Chosen by initChannelAndDid from the RALDADOR_CHANNEL metadata. If that lookup throws, it
     * keeps its previous value.
     */
    public static String appId;
    public static boolean adEnabled = true; // cleared by the first game load in WebActivity
    private List<Game> recentPlayGames = new ArrayList<>();
    /**
     * Start and stop both skip SplashActivity and WebComActivity, so the increments and decrements
     * stay balanced. A value of 0 means no counted activity is visible.
     */
    private int activityCount = 0;
    /**
     * -1 means no value yet. nextInt(100000) returns 0 to 99999, so a generated id can never be
     * -1.
     */
    private int randomId = -1;
    /**
     * Wall-clock milliseconds set by reportOnline, which reportOffline subtracts to get the
     * session length.
     */
    long onlineStartTime;
    /** When the app last went to the background (elapsed realtime); 0 until it first has. */
    private long backgroundTime;
    public boolean isForeground;

    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            if (!(activity instanceof SplashActivity  || activity instanceof WebComActivity)) {
                if (activityCount == 0) {
                    isForeground = true;
                    reportOnline();
                    // Back after at least secSplashTime seconds in the background: the hot splash.
                    if (backgroundTime > 0 && !(activity instanceof ForegroundAdActivity)
                            && SystemClock.elapsedRealtime() - backgroundTime >= MMKV.defaultMMKV().decodeInt("secSplashTime", 60) * 1000L) {
                        // With the default secSplashTime of 60 the threshold is 60000 ms: a return
                        // after 45 s shows nothing, and one after 90 s starts
                        // ForegroundAdActivity. backgroundTime stays 0 until the first background,
                        // so a cold start never triggers it.
                        activity.startActivity(new Intent(activity, ForegroundAdActivity.class));
                    }
                }
                // The increment comes after the zero check, so the check sees the count before
                // this activity is added.
                activityCount++;
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            if (!(activity instanceof SplashActivity || activity instanceof WebComActivity)) {
                activityCount--;
                if (activityCount == 0) {
                    isForeground = false;
                    // elapsedRealtime is monotonic, so changes to the wall clock cannot shorten or
                    // stretch the background interval.
                    backgroundTime = SystemClock.elapsedRealtime();
                    reportOffline();

                    // Local broadcasts reach receivers only inside this process. They tell both
                    // video players to stop once the app is in the background.
                    Intent intentH = new Intent().setAction("com.raldador.youzi.action.StopHorizontalVideoPlay");
                    LocalBroadcastManager.getInstance(MyApplication.this).sendBroadcast(intentH);
                    Intent intentV = new Intent().setAction("com.raldador.youzi.action.StopVerticalVideoPlay");
                    LocalBroadcastManager.getInstance(MyApplication.this).sendBroadcast(intentV);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    };

    //获取唯一标识码
    private String generateUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    public static String getCity() {
        return MMKV.defaultMMKV().decodeString("city", "");
    }

    //第一次启动应用时，获取随机数作为设备的唯一标识码
    public static String getDid() {
        return MMKV.defaultMMKV().decodeString("did", "");
    }

    public static String getFirstRunTime() {
        long firstRunTime = MMKV.defaultMMKV().decodeLong("firstRunTime", 0);
        // A stored value of 0 means the time was never set, so an empty string is returned instead
        // of a formatted date.
        if (firstRunTime != 0)
            return AppUtils.formatDate(firstRunTime);
        else
            return "";
    }

    public static String getAppSeparationTime() {
        long appSeparationTime = MMKV.defaultMMKV().decodeLong("appsepfl", 0);
        if (appSeparationTime != 0)
            return AppUtils.formatDate(appSeparationTime);
        else
            return "";
    }

    public static void setAppSeparationTime(long appSeparationTime) {
        MMKV.defaultMMKV().encode("appsepfl", appSeparationTime);
    }

    public static String getFirstRunTimeByType(int scene) {
        // The key is built from the scene, so scene 3 reads "3_firstRun"; each scene keeps its own
        // time.
        long firstRunTime = MMKV.defaultMMKV().decodeLong(scene + "_firstRun", 0);
        if (firstRunTime != 0)
            return AppUtils.formatDate(firstRunTime);
        else
            return "";
    }

    public static int getFridByType(int scene) {
        // Returns -10 when no frid has been stored for that scene.
        return MMKV.defaultMMKV().decodeInt(scene + "_frid", -10);
    }

    private void initChannelAndDid() {
        // isFirstRun defaults to true, so a did is generated only on a store that has never been
        // written. Every later getDid returns that same value.
        if (MMKV.defaultMMKV().decodeBool("isFirstRun", true)) {
            String did = generateUuid();
            MMKV.defaultMMKV().encode("did", did);
            MMKV.defaultMMKV().encode("isFirstRun", false);
            AppUtils.log(this, "first run app setDID: " + did);
        }

        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channel = applicationInfo.metaData.getString("RALDADOR_CHANNEL");
            // Any channel other than "oppo" or "xiaomi", including null, falls through to the last
            // value.
            if ("oppo".equals(channel))
                appId = "YOUR_OPPO_WECHAT_APP_ID";
            else if ("xiaomi".equals(channel))
                appId = "YOUR_XIAOMI_WECHAT_APP_ID";
            else
                appId = "YOUR_WECHAT_APP_ID";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFirstRunTime(long firstRunTime) {
        MMKV.defaultMMKV().encode("firstRunTime", firstRunTime);
    }

    public static void setFirstRunTimeByType(int scene, long firstRunTime) {
        MMKV.defaultMMKV().encode(scene + "_firstRun", firstRunTime);
    }

    public static void setFridByType(int scene, int frid) {
        MMKV.defaultMMKV().encode(scene + "_frid", frid);
    }

    //添加最近玩过游戏到内存中
    public void addRecentPlayGame(Game game) {
        // Membership uses Game.equals. With 30 entries, a new game removes the last one and goes
        // to index 0, keeping the size at 30. A game already in the list moves to the front
        // without any change in size.
        if (!recentPlayGames.contains(game)) {
            if (recentPlayGames.size() >= 30)
                recentPlayGames.remove(recentPlayGames.size() - 1);
            recentPlayGames.add(0, game);
            AppUtils.log(this, "addRecentPlayGame gameId= " + game.getGameId());
        } else {
            recentPlayGames.remove(game);
            recentPlayGames.add(0, game);
        }
        // The whole list is rewritten on each add, then a refresh broadcast lets listeners read it
        // again.
        saveRecentPlayGames();
        Intent intent = new Intent().setAction("com.raldador.youzi.action.RefreshRecentPlayGameData");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public List<Game> getRecentPlayGames() {
        // Returns the internal list itself, so callers see later additions.
        return recentPlayGames;
    }

    //获取随机码，首次调用时生成
    public int getRandomNumber() {
        // Generated lazily on the first call, then reused until refreshRandomId replaces it.
        if (randomId == -1) {
            randomId = new Random().nextInt(100000);
        }
        return randomId;
    }

    @SuppressWarnings("unchecked")
    public void loadRecentPlayGames() {
        try (FileInputStream fis = openFileInput("recentPlayGames");
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // Replaces the in-memory list with the stored one. On any failure, such as a missing
            // file, the current list is kept.
            recentPlayGames = (List<Game>) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.log(this, "initRecentPlayGames gameListRecentPlay.size = " + recentPlayGames.size());
    }

    //上线时上报
    public void reportOnline() {
        onlineStartTime = System.currentTimeMillis();
        // A JSONException is only printed, and the upload through HttpMethods instance 2 still
        // goes ahead.
        JSONObject reportJo = JsonObjectLog.getInstance(this);
        try {
            reportJo.put("ev", "in");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpMethods.getInstance(2).uploadLog(reportJo);
    }

    public void reportOffline() {
        // Integer division to whole seconds: 999 ms gives 0 and the report is skipped, while 61500
        // ms gives 61.
        long onlineTime = (System.currentTimeMillis() - onlineStartTime) / 1000;
        if (onlineTime <= 0) {
            AppUtils.log(this, "logoutReport: onlineTime<=0,return logoutReport!");
            return;
        }
        JSONObject reportJo = JsonObjectLog.getInstance(this);
        try {
            reportJo.put("ev", "out");
            reportJo.put("dr", onlineTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpMethods.getInstance(2).uploadLog(reportJo);
    }

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV.initialize has to come before any MMKV.defaultMMKV call, and initChannelAndDid
        // makes such calls, so the order of these steps matters.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        //初始化MMKV
        MMKV.initialize(this);
        CommonUtil.init(this);
        //初始化渠道号
        initChannelAndDid();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory image cache. onTrimMemory below does the same for every trim
        // level.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).clearMemory();
    }

    public void saveRecentPlayGames() {
        // MODE_PRIVATE overwrites the whole file on each save, so the file always holds the latest
        // full list.
        try (FileOutputStream fos = openFileOutput("recentPlayGames", Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(recentPlayGames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.log(this, "saveRecentPlayGamesToFile gameListRecentPlay.size = " + recentPlayGames.size());
    }

    public int refreshRandomId() {
        randomId = new Random().nextInt(100000);
        return randomId;
    }

    public static native String stringFromJNI();

    static {
        // Runs when the class is loaded, so the native library is in place before stringFromJNI is
        // called.
        System.loadLibrary("wireless-security");
    }
}
