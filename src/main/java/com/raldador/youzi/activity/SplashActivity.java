package com.raldador.youzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.util.CommonUtil;
import com.tencent.mmkv.MMKV;

/**
 * The launcher: sets up the channel and version for the logs, loads the recent games, then hands
 * on to the home screen that "mainType" names. A desktop shortcut of a game starts it with the
 * game's JSON in "gameJson".
 */
public class SplashActivity extends AppCompatActivity {

    private static final long SHOW_TIME = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A clickable span in one colour, with or without an underline.
     */
    public static class ColorClickableSpan extends ClickableSpan {
        private final int color;
        private final boolean underline;

        public ColorClickableSpan(int color, boolean underline) {
            this.color = color;
            this.underline = underline;
        }

        @Override
        public void onClick(@NonNull View widget) {
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(underline);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        JsonObjectLog.initVersionCode(this);
        JsonObjectLog.initChannel(this);
        JsonObjectLog.initSubChannel(this);
        ((MyApplication) getApplication()).loadRecentPlayGames();

        // 0 opens the plate home, 1 the pure video home; the first run starts on the plate home.
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("mainType", mmkv.decodeInt("mainType", 0));

        handler.postDelayed(this::toHome, SHOW_TIME);
    }

    private void toHome() {
        if (isFinishing()) {
            return;
        }
        String shortcutName = getIntent().getStringExtra("ShortcutName");
        if (!TextUtils.isEmpty(shortcutName)) {
            CommonUtil.log(this, "started from the shortcut of " + shortcutName);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
