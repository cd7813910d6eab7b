package com.seldenix.union.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Screen helpers for the video controllers: dp to pixels, and the activity behind a view's context.
 */
public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The activity that the context is or wraps; null when there is none (an application context).
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
