package com.raldador.youzi.util;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.bean.AdId;
import com.raldador.youzi.bean.CommonDTO;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.bean.UserInfo;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.fuse.FuseAdManager;
import com.seldenix.union.ad.http.HttpMethods;
import com.seldenix.union.ad.http.ServerConfig;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The app's shared helpers: logging, toasts, time formats, device ids, image loading, ad reports,
 * list and view checks, and the pages and files that several screens use.
 */
public class CommonUtil {

    /**
     * A skipped update stays hidden for this long after the user ticks "ignore".
     */
    private static final long IGNORE_PERIOD = 7 * 24 * 60 * 60 * 1000L;

    private static final String PAGE_HOST = "https://cdn.example/youzi/";

    private static Context appContext;

    /**
     * Keeps the application context for the helpers that are called without one (toasts).
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Logs under a tag: a String is the tag itself, any other object gives its class name.
     */
    public static void log(Object tag, String message) {
        String name = tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
        Log.d(name, String.valueOf(message));
    }

    public static void showToast(String message) {
        if (appContext != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastRes(int resId) {
        if (appContext != null) {
            showToast(appContext.getString(resId));
        }
    }

    /**
     * Download callbacks may come on a worker thread, so the toast is posted to the main thread.
     */
    public static void showDownloadError(Context context, String error) {
        new Handler(Looper.getMainLooper()).post(() -> showToast("下载失败：" + error));
    }

    public static String formatDate(long time) {
        return formatTime(time, "yyyy-MM-dd");
    }

    public static String formatTime(long time) {
        return formatTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * True when the time falls on today's date in the device's time zone.
     */
    public static boolean isSameDay(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True while a skipped update, ignored at ignoreTime, should stay hidden. 0 means never ignored.
     */
    public static boolean isWithinIgnorePeriod(long ignoreTime) {
        return ignoreTime > 0 && System.currentTimeMillis() - ignoreTime < IGNORE_PERIOD;
    }

    /**
     * Full years since a birthday written as yyyyMMdd or yyyy-MM-dd (only the first eight digits
     * count); -1 when it can't be read, which callers treat as "age unknown".
     */
    public static int getAgeByBirthday(String birthday) {
        String digits = birthday == null ? "" : birthday.replaceAll("\\D", "");
        if (digits.length() < 8) {
            return -1;
        }
        int year = Integer.parseInt(digits.substring(0, 4));
        int month = Integer.parseInt(digits.substring(4, 6));
        int day = Integer.parseInt(digits.substring(6, 8));
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        int thisMonth = today.get(Calendar.MONTH) + 1;
        if (thisMonth < month || thisMonth == month && today.get(Calendar.DAY_OF_MONTH) < day) {
            age--;
        }
        return age;
    }

    /**
     * Minors may play only on Friday, Saturday and Sunday from 20:00 to 21:00.
     */
    public static boolean isPlayTimeAllowed() {
        Calendar now = Calendar.getInstance();
        int weekDay = now.get(Calendar.DAY_OF_WEEK);
        boolean weekend = weekDay == Calendar.FRIDAY || weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
        return weekend && now.get(Calendar.HOUR_OF_DAY) == 20;
    }

    /**
     * Fetches the user's info and stores the age of its ID-card birthday under "idCardAge".
     */
    public static void requestIdCardInfo(Context context) {
        HttpMethods.getInstance(4).getChannelConfig(JsonObjectLog.getSubChannel(),
                new ApiCallback<>(context.getApplicationContext(), new ResponseListener<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (userInfo != null && userInfo.getIdBirthday() != null) {
                            MMKV.defaultMMKV().encode("idCardAge", getAgeByBirthday(userInfo.getIdBirthday()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        log("CommonUtil", "requestIdCardInfo onError: " + e);
                    }
                }));
    }

    /**
     * Asks the server for this app's ad ids, keeps them (and the forced-ad rule that comes with
     * them) and starts the ad SDK with them; onStarted runs once the SDK has started.
     */
    public static void requestAdId(Activity activity, Runnable onStarted) {
        HttpMethods.getInstance(1).uploadInfo(activity.getPackageName(),
                JsonObjectLog.getOaid(activity),
                getDeviceId(activity),
                JsonObjectLog.getAndroidId(activity),
                MMKV.defaultMMKV().decodeString("ip"),
                System.getProperty("http.agent"),
                new ApiCallback<>(activity, new ResponseListener<AdId>() {
                    @Override
                    public void onNext(AdId adId) {
                        if (adId != null) {
                            MMKV.defaultMMKV().encode("adId", adId);
                            MMKV.defaultMMKV().encode("adPop", adId.getAdPop());
                            if (FuseAdManager.getInstance().initAdSdk(activity.getApplication())) {
                                onStarted.run();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        log(activity, "requestAdId onError: " + e);
                    }
                }));
    }

    /**
     * Takes in the common part of a response. A message id above the last one read marks new
     * messages, which the mine page shows as a red dot.
     */
    public static void handleCommon(CommonDTO common, Context context) {
        if (common == null || common.getMaxMessageId() == null) {
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        if (common.getMaxMessageId() > mmkv.decodeLong("maxMessageId", 0)) {
            mmkv.encode("hasNewMessage", true);
        }
    }

    /**
     * The IMEI needs a privileged permission on current Android versions, so none is read.
     */
    public static String getImei(Context context) {
        return "";
    }

    /**
     * The device's stable id: its ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * One seeded generator, so a seed gives the same numbers on every call.
     */
    public static Random getRandom(int seed) {
        return new Random(seed);
    }

    /**
     * Cuts a list into consecutive groups of size items; the last group may be shorter.
     */
    public static <T> List<List<T>> splitIntoGroups(List<T> list, int size) {
        List<List<T>> groups = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            groups.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return groups;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadGifImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    /**
     * Pulses the view between normal size and scaleX/scaleY until the returned set is cancelled.
     */
    public static AnimatorSet startScaleAnimation(View view, int duration, float scaleX, float scaleY) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, scaleX, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, scaleY, 1f);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(duration);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * True when the view is on screen: shown and at least partly inside the window.
     */
    public static boolean isViewShown(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Width of one item when four share the screen's width.
     */
    public static int getItemWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    /**
     * True when the list can't scroll further down.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        return recyclerView != null && recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Caps the speed of a fling; RecyclerView keeps the cap in a private field.
     */
    public static void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Field field = RecyclerView.class.getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The recently played games as a plate, most recent first.
     */
    public static Plate getRecentPlate(Context context) {
        Plate plate = new Plate();
        plate.setName("最近在玩");
        plate.setGames(((MyApplication) context.getApplicationContext()).getRecentPlayGames());
        plate.setIndexNum(plate.getGames().size());
        return plate;
    }

    /**
     * Reports an ad shown, with what the ad network said about it.
     */
    public static void reportAdShow(Context context, String adType, String action, int gameId,
                                    String adInfo, String sceneId, String adId) {
        reportAd(context, adType, action, gameId, "adinfo", adInfo, sceneId, adId);
    }

    /**
     * Reports an ad that failed, with the network's error.
     */
    public static void reportAdError(Context context, String adType, String action, int gameId,
                                     String adError, String sceneId, String adId) {
        reportAd(context, adType, action, gameId, "adError", adError, sceneId, adId);
    }

    /**
     * Reports an ad event (request, show, click, close, finish, error) with no more detail.
     */
    public static void reportAdEvent(Context context, String adType, String action, int gameId,
                                     String sceneId, String adId) {
        reportAd(context, adType, action, gameId, null, null, sceneId, adId);
    }

    /**
     * adt is the kind of ad (s splash, f feed, v video, i interstitial), ada what happened to it.
     */
    private static void reportAd(Context context, String adType, String action, int gameId,
                                 String detailKey, String detail, String sceneId, String adId) {
        JSONObject json = JsonObjectLog.getInstance(context);
        try {
            json.put("ev", "ad");
            json.put("adt", adType);
            json.put("ada", action);
            json.put("gid", String.valueOf(gameId));
            json.put("sceneId", sceneId);
            json.put("adid", adId);
            if (detailKey != null) {
                json.put(detailKey, detail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpMethods.getInstance(2).uploadLog(json);
    }

    /**
     * Hands a downloaded APK to the system installer through this app's FileProvider
     * (authority: package name + ".fileprovider").
     */
    public static void installApk(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            log("CommonUtil", "installApk: no file at " + apkPath);
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Writes the bitmap into the pictures album; false when it could not be written.
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap, Bitmap.CompressFormat format,
                                            int quality, boolean recycle) {
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        String fileName = "IMG_" + System.currentTimeMillis() + extension;
        boolean saved = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, format == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                        saved = out != null && bitmap.compress(format, quality, out);
                    }
                }
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(dir, fileName);
                if (dir.exists() || dir.mkdirs()) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        saved = bitmap.compress(format, quality, out);
                    }
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return saved;
    }

    /**
     * A text file from assets, or "" when it can't be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (InputStream in = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static String getPrivacyPolicyUrl(Context context) {
        return ServerConfig.url(PAGE_HOST) + "privacy.html?pkg=" + context.getPackageName();
    }

    public static String getUserAgreementUrl(Context context) {
        return ServerConfig.url(PAGE_HOST) + "agreement.html?pkg=" + context.getPackageName();
    }

    public static String getShortcutHelpUrl(Context context) {
        return ServerConfig.url(PAGE_HOST) + "shortcut-help.html?brand=" + Build.BRAND.toLowerCase(Locale.ROOT)
                + "&pkg=" + context.getPackageName();
    }

    public static String getAntiAddictionUrl() {
        return ServerConfig.url(PAGE_HOST) + "anti-addiction.html";
    }

    public static String getAntiAddictionDetailUrl() {
        return ServerConfig.url(PAGE_HOST) + "anti-addiction-detail.html";
    }

    /**
     * Makes the parent folders and an empty file at the path; null when it can't be created.
     */
    public static File createSaveFile(String filePath) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try {
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the game page (WebActivity) for the game, which reads it from "gameJson"; frid is the
     * id of the game the player came from, -1 from a list, -2 from a desktop shortcut. The game
     * goes to the front of the recent-play list.
     */
    public static void openGame(Context context, int frid, Game game) {
        if (context.getApplicationContext() instanceof MyApplication) {
            ((MyApplication) context.getApplicationContext()).addRecentPlayGame(game);
        }
        Intent intent = new Intent().setClassName(context, "com.raldador.youzi.activity.WebActivity");
        intent.putExtra("gameJson", new Gson().toJson(game));
        intent.putExtra("frid", frid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
