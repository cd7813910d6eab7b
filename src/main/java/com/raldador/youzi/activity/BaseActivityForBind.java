package com.raldador.youzi.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that inflate a view binding: the subclass hands over its binding's root,
 * then sets up in the same order as BaseActivity.
 */
public abstract class BaseActivityForBind extends AppCompatActivity {

    /**
     * Inflates the binding and returns its root; called once, before initViewBefore.
     */
    public abstract View getContentRoot();

    public abstract void initViewBefore();

    public abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentRoot());
        initViewBefore();
        initView();
    }
}
