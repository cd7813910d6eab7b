/*
 * Keeps one process-wide Application reference; getContext returns that same object, so both
 * getters give null until setApplication runs, and a later call replaces it.
 */
package com.seldenix.union.ad.common;

import android.app.Application;
import android.content.Context;

/**
 * The application the SDK was started with (AllianceSdkCore.init).
 */
public class YTApplicationUtils {
    private static final YTApplicationUtils INSTANCE = new YTApplicationUtils();

    private Application application;

    public static YTApplicationUtils getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }
}
