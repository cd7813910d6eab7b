package com.raldador.youzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashSetsUpTheChannelsThenOpensTheHomeWhichReportsOnline() throws Exception {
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

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home is the first counted screen: the app goes to the foreground and logs "in".
        Robolectric.buildActivity(MainActivity.class, next).setup();
        boolean in = false;
        for (JsonElement log : TestServer.logsAfter(logsBefore)) {
            in |= "in".equals(log.getAsJsonObject().getAsJsonObject("body").get("ev").getAsString());
        }
        assertTrue(in);
    }
}
