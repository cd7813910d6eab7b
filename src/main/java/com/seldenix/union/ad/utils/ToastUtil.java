package com.seldenix.union.ad.utils;

import com.raldador.youzi.util.CommonUtil;

/**
 * A short toast from anywhere; the app's CommonUtil keeps the context it shows in.
 */
public class ToastUtil {

    public static void show(String message) {
        CommonUtil.showToast(message);
    }
}
