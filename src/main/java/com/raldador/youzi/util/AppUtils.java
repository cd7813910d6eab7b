/*
 * Passes almost every call straight to the matching CommonUtil helper; getLotteryRuleUrl instead
 * builds a page address itself. Nothing here keeps state, so the calls need no particular order.
 */
package com.raldador.youzi.util;

import android.content.Context;
import android.widget.ImageView;

import com.raldador.youzi.bean.CommonDTO;
import com.seldenix.union.ad.http.ServerConfig;

/**
 * Short forms of CommonUtil's helpers, as the app's older screens call them.
 */
public class AppUtils {

    /**
     * A String tag is used as it is; any other object logs under its class's simple name.
     */
    public static void log(Object tag, String message) {
        CommonUtil.log(tag, message);
    }

    public static String formatDate(long time) {
        return CommonUtil.formatDate(time);
    }

    public static String formatTime(long time) {
        return CommonUtil.formatTime(time);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        CommonUtil.loadImage(context, url, imageView);
    }

    public static void showToast(Context context, String message) {
        CommonUtil.showToast(message);
    }

    /**
     * handleCommon never reads its context, so the null here changes nothing.
     */
    public static void saveCommon(CommonDTO common) {
        CommonUtil.handleCommon(common, null);
    }

    /**
     * The rule page is rule.html added to whatever base ServerConfig.url gives for that host.
     */
    public static String getLotteryRuleUrl() {
        return ServerConfig.url("https://cdn.lottery-host.example/gc/lottery1/") + "rule.html";
    }
}
