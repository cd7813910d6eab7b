/*
 * On create it starts three requests whose results are stored in MMKV and whose errors are
 * ignored, asks for the ad ids, and schedules toHome after SHOW_TIME. If the ad ids arrive,
 * showFirstSplashAd replaces that timer with a 20-second fallback and shows the ad, and the end of
 * the ad calls toHome. toHome reads mainType only when it runs, so whatever value is stored by
 * then decides the home screen, and it then finishes the splash. All timers go through one
 * Handler, which is cleared in onDestroy.
 */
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

import com.google.gson.Gson;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.Account;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.Location;
import com.raldador.youzi.bean.NormalConfig;
import com.raldador.youzi.util.CommonUtil;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.fuse.FuseAdManager;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;

/**
 * The launcher: sets up the channel and version for the logs, loads the recent games, keeps the
 * switches of the normal config, the IP region and the coin account that the other screens read,
 * shows the first splash ad once the ad ids are known, then hands on to the home screen that
 * "mainType" names (after SHOW_TIME when no ad ids came by then). A desktop shortcut of a game starts it with the
 * game's JSON in "gameJson".
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds before the home opens when no ad ids have come.
     */
    private static final long SHOW_TIME = 1500;

    /**
     * Bound to the main looper, so the delayed toHome runs on the UI thread.
     */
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

        /**
         * Clicks do nothing; the span only sets the colour and the underline.
         */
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

        // 0 opens the plate home, 1 the pure video home, as the normal config says; until it has
        // said, the plate home.
        MMKV mmkv = MMKV.defaultMMKV();
        // Writes the stored value back, or 0 when none was stored, so the key holds a value before
        // any request answers.
        mmkv.encode("mainType", mmkv.decodeInt("mainType", 0));

        requestNormalConfig();
        requestLocation();
        requestAccount();
        // Ad ids can arrive after toHome already finished the screen; the check skips the ad in
        // that case.
        CommonUtil.requestAdId(this, () -> {
            if (!isFinishing()) {
                showFirstSplashAd();
            }
        });
        // If the ad ids come first, showFirstSplashAd removes this callback.
        handler.postDelayed(this::toHome, SHOW_TIME);
    }

    private void requestNormalConfig() {
        // Keyed by the version code and sub-channel set up above, so those init calls must run
        // before this request.
        HttpMethods.getInstance(1).fetchByTypeAndKey(Integer.parseInt(JsonObjectLog.getVersionCode()),
                JsonObjectLog.getSubChannel(), new ApiCallback<>(getApplicationContext(), new ResponseListener<NormalConfig>() {
                    @Override
                    public void onNext(NormalConfig config) {
                        MMKV mmkv = MMKV.defaultMMKV();
                        // isXW is true only when the switch equals 1.
                        mmkv.encode("isXW", config.getXianWanSwitch() == 1);
                        mmkv.encode("payAction", config.getPayAction());
                        mmkv.encode("highEcpmAdSwitch", config.getHighEcpmAdSwitch());
                        mmkv.encode("adBannerInnerGameRule", config.getAdBannerInnerGameRule());
                        mmkv.encode("nativeAdGameExitDialog", config.getNativeAdGameExitDialog());
                        // Overwrites mainType, but this changes the home screen only if the answer
                        // arrives before toHome runs.
                        mmkv.encode("mainType", config.getMainType());
                        mmkv.encode("insertAdOpen", config.isAdInsertScreen());
                        mmkv.encode("nativeAdExit", config.getNativeAdExit());
                        // A missing or non-positive splash interval is stored as 60.
                        if (config.getSecSplashTime() <= 0) {
                            mmkv.encode("secSplashTime", 60);
                        } else {
                            mmkv.encode("secSplashTime", config.getSecSplashTime());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    private void requestLocation() {
        HttpMethods.getInstance(1).getHome(new ApiCallback<>(getApplicationContext(), new ResponseListener<Location>() {
            @Override
            public void onNext(Location location) {
                MMKV.defaultMMKV().encode("ip", location.getIp());
                MMKV.defaultMMKV().encode("city", location.getCity());
            }

            @Override
            public void onError(Throwable e) {
            }
        }));
    }

    private void requestAccount() {
        HttpMethods.getInstance(4).getSplash(new ApiCallback<>(getApplicationContext(), new ResponseListener<Account>() {
            @Override
            public void onNext(Account account) {
                MMKV.defaultMMKV().encode("account", account);
            }

            @Override
            public void onError(Throwable e) {
            }
        }));
    }

    /**
     * The home follows when the ad closes, is skipped or fails, or after 20 s if the SDK never
     * calls back.
     */
    private void showFirstSplashAd() {
        // Removes the SHOW_TIME timer, together with any other callbacks on this handler.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::toHome, 20 * 1000L);
        FuseAdManager.getInstance().loadFirstSplashAd(this, findViewById(R.id.splash_container), new FuseAdManager.AdCallback() {
            @Override
            public void onError(String errJson, String code, String errorMsg) {
                // The default error handling runs first, then the home opens.
                FuseAdManager.AdCallback.super.onError(errJson, code, errorMsg);
                toHome();
            }

            @Override
            public void onAdClose() {
                toHome();
            }

            @Override
            public void onAdSkip() {
                toHome();
            }
        });
    }

    private void toHome() {
        // The timer and an ad callback can both call this; the first call finishes the screen, and
        // later calls return here.
        if (isFinishing()) {
            return;
        }
        String shortcutName = getIntent().getStringExtra("ShortcutName");
        if (!TextUtils.isEmpty(shortcutName)) {
            // The shortcut name is only logged.
            CommonUtil.log(this, "started from the shortcut of " + shortcutName);
        }
        String gameJson = getIntent().getStringExtra("gameJson");
        Game game = TextUtils.isEmpty(gameJson) ? null : new Gson().fromJson(gameJson, Game.class);
        // For example, with mainType 1 the game from the shortcut is handed to the video home as
        // "preGame"; otherwise the main home starts and the game is opened right after it.
        if (MMKV.defaultMMKV().decodeInt("mainType", 0) == 1) {
            Intent intent = new Intent(this, VideoMainActivity.class).putExtra("afterSplash", true);
            if (game != null) {
                intent.putExtra("preGame", (Serializable) game.getGame()).putExtra("gameFromShortcut", true);
            }
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MainActivity.class).putExtra("afterSplash", true));
            if (game != null) {
                CommonUtil.openGame(this, -2, game);
            }
        }
        // Finishing here keeps the splash out of the back stack behind the home screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending toHome so it cannot run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
