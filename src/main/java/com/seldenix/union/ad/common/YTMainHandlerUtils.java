package com.seldenix.union.ad.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class YTMainHandlerUtils {
    /**
     * Runs the task later on the main thread. An exception it throws is logged, not passed on.
     */
    public static void safePostAtMainHandler(Runnable task) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.e("YTMainHandlerUtils", "main thread task failed", e);
            }
        });
    }
}
