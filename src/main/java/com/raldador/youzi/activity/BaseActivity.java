/*
 * Base class for these screens. onCreate sets a light status bar, inflates the layout from
 * getContentId, then calls initViewBefore and initView in that order. Registered LifecycleListener
 * objects receive onPause, onResume and onDestroy, with null entries skipped. onDestroy also
 * clears Glide's memory cache first.
 */
package com.raldador.youzi.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.raldador.youzi.view.LifecycleListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds listeners for this activity's whole lifetime; nothing here removes them, and adding
     * one twice makes it receive each event twice.
     */
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();

    public abstract int getContentId();

    public abstract void initView();

    public abstract void initViewBefore();

    public void addLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    //设置状态栏浅色模式
    protected void setFullScreen(boolean fullScreen) {
        // setSystemUiVisibility replaces the whole flag set. So true on API 23 and up leaves only
        // the light-status-bar flag, true below 23 changes nothing, and false resets all flags to
        // SYSTEM_UI_FLAG_VISIBLE.
        if (fullScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//M=23  Android6.0
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the status-bar style is in place when the layout is first
        // shown.
        setFullScreen(true);
        setContentView(getContentId());
        // initViewBefore runs before initView, so a subclass's initViewBefore must not use views
        // found in initView.
        initViewBefore();
        initView();
    }

    //当被销毁时会调用此函数，释放资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide's in-memory cache is cleared before the listeners run their onDestroy.
        Glide.get(this).clearMemory();
        for (LifecycleListener lifecycleListener : lifecycleListeners) {
            if (lifecycleListener != null) {
                lifecycleListener.onDestroy();
            }
        }
    }


    //暂停时通知监听器
    @Override
    protected void onPause() {
        super.onPause();
        // Listeners are told after the framework's onPause, in the order they were added.
        for (LifecycleListener lifecycleListener : lifecycleListeners) {
            if (lifecycleListener != null) {
                lifecycleListener.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifecycleListener lifecycleListener : lifecycleListeners) {
            if (lifecycleListener != null) {
                lifecycleListener.onResume();
            }
        }
    }
}
