package com.raldador.youzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.raldador.youzi.activity.ForegroundAdActivity;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.activity.SplashActivity;
import com.raldador.youzi.bean.Account;
import com.raldador.youzi.bean.JsonObjectLog;
import com.tencent.mmkv.MMKV;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashSetsUpTheChannelsShowsItsAdThenOpensTheHomeWhichReportsOnlineAndHotSplashesOnComingBack() throws Exception {
        int logsBefore = TestServer.logsAfter(-1).size();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("22", JsonObjectLog.getChannel());
        assertEquals("bj_ks_gro_18", JsonObjectLog.getSubChannel());

        // The normal config, the IP region and the account arrive from the server and are kept.
        MMKV mmkv = MMKV.defaultMMKV();
        for (int i = 0; i < 50 && mmkv.decodeParcelable("account", Account.class) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("本机", mmkv.decodeString("city"));
        // a new user starts with the seed's 100 coins
        assertEquals(Integer.valueOf(100), mmkv.decodeParcelable("account", Account.class).getCurrency());
        assertEquals("close", mmkv.decodeString("nativeAdGameExitDialog"));

        // The ad ids known, the first splash ad shows in the splash's container; the home follows when it ends.
        ViewGroup adContainer = splash.findViewById(R.id.splash_container);
        Until.done(() -> adContainer.getChildCount() > 0);
        assertFalse(splash.isFinishing());
        Until.done(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home is the first counted screen: the app goes to the foreground and logs "in".
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        boolean in = false;
        for (JsonElement log : TestServer.logsAfter(logsBefore)) {
            in |= "in".equals(log.getAsJsonObject().getAsJsonObject("body").get("ev").getAsString());
        }
        assertTrue(in);

        // Back after the config's secSplashTime in the background, the hot splash shows over the home.
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(mmkv.decodeInt("secSplashTime", 0)));
        home.restart();
        assertEquals(ForegroundAdActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
