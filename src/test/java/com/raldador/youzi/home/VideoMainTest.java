/*
 * Tests the path from SplashActivity to VideoMainActivity and the video home itself. A sub-channel
 * set on JsonObjectLog.defaultChannel routes the splash to the video home, which logs in as a
 * visitor, fetches ad ids and shows the discover feed. A gameJson extra passes from the splash
 * through the video home to WebActivity. The skin button moves the feed's frame art to the next
 * theme. defaultChannel and AppTheme.themeIndex are static, so the @After restores both for later
 * tests.
 */
package com.raldador.youzi.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.Until;
import com.raldador.youzi.activity.SplashActivity;
import com.raldador.youzi.activity.VideoMainActivity;
import com.raldador.youzi.bean.AdId;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.UserInfo;
import com.raldador.youzi.util.AppTheme;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoMainTest {
    /**
     * Captured when the test instance is created, before any test changes it, so channel() can put
     * it back.
     */
    private final String channel = JsonObjectLog.defaultChannel;

    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    @After
    public void channel() {
        JsonObjectLog.defaultChannel = channel;
        // Resets the theme to Pink, the skin the third test expects at start.
        AppTheme.themeIndex = AppTheme.Style.Pink.ordinal();
    }

    @Test
    public void aVideoChannelOpensTheVideoHomeWhichSignsInGetsItsAdIdsAndShowsTheServersFeed() throws Exception {
        // an APK of the sub-channel to which the server's config says mainType 1
        JsonObjectLog.defaultChannel = "sub_video_22";
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash picks its next screen asynchronously, so Until.done waits until a started
        // intent can be peeked before it is taken.
        Until.done(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(VideoMainActivity.class.getName(), next.getComponent().getClassName());

        VideoMainActivity home = Robolectric.buildActivity(VideoMainActivity.class, next).setup().visible().get();
        Launcher.settle(3000);

        // the feed shows the first page that the server gives this sub-channel and seed
        int seed = ((MyApplication) RuntimeEnvironment.getApplication()).getRandomNumber();
        // The path uses sub_video, the same value the server stores as this user's subChannel
        // below, and the seed is the application's random number.
        JsonObject first = TestServer.getJson("reader/product/v2/discoverList/sub_video/0/10/" + seed + "?index=0")
                .getAsJsonObject().getAsJsonArray("info").get(0).getAsJsonObject()
                .getAsJsonArray("videos").get(0).getAsJsonObject();
        View feed = home.findViewById(R.id.recyclerview_provinceList);
        assertTrue(Launcher.texts(feed).contains(first.getAsJsonObject("video").getAsJsonObject("game").get("name").getAsString()));

        // the visitor login and the ad ids reached the server, and the app keeps what they answered
        String did = MMKV.defaultMMKV().decodeString("umid");
        JsonObject users = TestServer.getJson("_debug/state").getAsJsonObject().getAsJsonObject("users");
        JsonObject me = users.getAsJsonObject(did);
        // A new device has logged in exactly once.
        assertEquals(1, me.get("loginTimes").getAsInt());
        assertEquals("sub_video", me.get("subChannel").getAsString());
        assertEquals(me.get("nickName").getAsString(), MMKV.defaultMMKV().decodeParcelable("userInfo", UserInfo.class).getNickName());
        // The ad id request is found by scanning every user's device for this package name; any
        // one match is enough, and a device without a package field gives null, which never
        // matches.
        boolean asked = false;
        for (java.util.Map.Entry<String, JsonElement> u : users.entrySet()) {
            JsonObject device = u.getValue().getAsJsonObject().getAsJsonObject("device");
            asked |= home.getPackageName().equals(device.has("package") ? device.get("package").getAsString() : null);
        }
        assertTrue(asked);
        // The ad ids the server answered are cached in MMKV.
        assertNotNull(MMKV.defaultMMKV().decodeParcelable("adId", AdId.class));
    }

    @Test
    public void aGamesDesktopShortcutUnderTheVideoHomeOpensTheGame() throws Exception {
        JsonObjectLog.defaultChannel = "sub_video_22";
        Game shortcut = new Game();
        shortcut.setGameId(2);
        // The shortcut's game data is built from the server's getGame/2 info, so it matches the
        // server's record.
        shortcut.setGame(new Gson().fromJson(TestServer.getJson("reader/product/v2/getGame/2").getAsJsonObject().get("info"), Game.GameDTO.class));
        String game = new Gson().toJson(shortcut);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("gameJson", game)).setup().get();
        Until.done(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();

        // Not made visible: the test reads the game intent right after setup.
        VideoMainActivity home = Robolectric.buildActivity(VideoMainActivity.class, next).setup().get();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals("com.raldador.youzi.activity.WebActivity", play.getComponent().getClassName());
        assertEquals(2, new Gson().fromJson(play.getStringExtra("gameJson"), Game.class).getGameId());
        // Here frid is -2, while a game tapped in a home plate carries -1; the default 0 would
        // mean the extra is missing.
        assertEquals(-2, play.getIntExtra("frid", 0));
    }

    @Test
    public void theSkinButtonDressesTheFeedInTheNextSkin() throws Exception {
        VideoMainActivity home = Robolectric.buildActivity(VideoMainActivity.class).setup().visible().get();
        Launcher.settle(3000);
        ViewGroup feed = home.findViewById(R.id.recyclerview_provinceList);
        // Under the Pink theme the first feed item's top frame uses video_frame_top_pink, and one
        // click on change_theme moves it to video_frame_top_candy.
        assertEquals(R.mipmap.video_frame_top_pink, frameArt(feed));

        home.findViewById(R.id.change_theme).performClick();
        Launcher.settle(500);
        assertEquals(R.mipmap.video_frame_top_candy, frameArt(feed));
    }

    /**
     * Reads the resource id of the first feed item's top frame background, so the feed must
     * already hold at least one child.
     */
    private static int frameArt(ViewGroup feed) {
        View frame = feed.getChildAt(0).findViewById(R.id.imageView_videoplayer_frame_top);
        return shadowOf(frame.getBackground()).getCreatedFromResId();
    }
}
