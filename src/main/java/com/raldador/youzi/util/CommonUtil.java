package com.raldador.youzi.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's shared helpers: logging, toasts, time formats and device ids.
 */
public class CommonUtil {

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

    public static void logWithTag(String tag, String message) {
        log(tag, message);
    }

    public static void logTag(Object tag, String message) {
        log(tag, message);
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
}
