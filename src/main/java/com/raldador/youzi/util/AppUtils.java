package com.raldador.youzi.util;

import android.content.Context;

/**
 * Short forms of CommonUtil's helpers, as the app's older screens call them.
 */
public class AppUtils {

    public static void log(Object tag, String message) {
        CommonUtil.log(tag, message);
    }

    public static String formatDate(long time) {
        return CommonUtil.formatDate(time);
    }
}
