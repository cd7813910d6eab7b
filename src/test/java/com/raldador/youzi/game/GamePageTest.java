/*
 * Tests the game page, WebActivity, under Robolectric against the local test server. The helpers
 * chain together: game builds a Game from the server's JSON, open passes it to CommonUtil.openGame
 * and reads back the intent that was started, start builds the activity from that intent and polls
 * until the inner WebView has loaded a URL, and callJs calls the JavaScript bridges the activity
 * registered, as page script would. The tests cover the unzipped game files, the hideloading call
 * and its load report, per-game storage, H5 payment and how the payment page handles URLs.
 */
package com.raldador.youzi.game;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.activity.PayActivity;
import com.raldador.youzi.activity.WebActivity;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamePageTest {

    @Before
    public void server() throws Exception {
        // Runs before each test so the helpers and the app's own requests have the server to call;
        // the returned value is not used.
        TestServer.get();
    }

    /** The game as the server lists it. */
    static Game game(int id) throws Exception {
        // The game's fields are the "info" object of the getGame response, with the id on the
        // path; for example, id 3 asks for reader/product/v2/getGame/3.
        JsonObject dto = TestServer.getJson("reader/product/v2/getGame/" + id).getAsJsonObject().getAsJsonObject("info");
        Game game = new Game();
        game.setGameId(id);
        // Gson maps the info object onto Game.GameDTO, while the id set above comes from the
        // argument, not from the JSON.
        game.setGame(new Gson().fromJson(dto, Game.GameDTO.class));
        return game;
    }

    /** The system WebView inside the X5 stand-in. */
    static ShadowWebView page(WebActivity activity) {
        // Child 0 of the activity's webView must be an android.webkit.WebView or the cast fails;
        // its shadow exposes the last loaded URL and the registered JavaScript interfaces.
        return shadowOf((WebView) activity.webView.getChildAt(0));
    }

    /** Starts the game page from the intent, and waits until the page is loaded into the WebView. */
    static WebActivity start(Intent intent) throws Exception {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().visible().get();
        // Polls at most 50 times with 100 ms of settling each, so the page gets about five
        // seconds; start does not fail on a timeout, and the later URL assertions do.
        for (int i = 0; i < 50 && page(activity).getLastLoadedUrl() == null; i++) {
            Launcher.settle(100);
        }
        return activity;
    }

    /** Calls a method of a JS bridge the way the page's script does. */
    static Object callJs(WebActivity activity, String bridge, String method, Object... args) throws Exception {
        // If nothing is registered under that bridge name, target is null and getClass throws.
        Object target = page(activity).getJavascriptInterface(bridge);
        for (Method m : target.getClass().getMethods()) {
            // Matches on name and argument count only, so the first such public method found is
            // called; the argument types are not checked, and invoke throws if they don't fit.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // Needed so that a public method declared in a non-public bridge class can be
                // invoked reflectively.
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        // Reached when no method fits, and names the bridge and method in the failure.
        throw new AssertionError(bridge + "." + method);
    }

    @Test
    public void aGameOpenedFromTheHomeListLoadsItsDownloadedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Gives the home screen 1500 ms to fetch its plates and fill the first game list.
        Launcher.settle(1500);
        ViewGroup plates = home.findViewById(R.id.ly_content_main);
        RecyclerView rows = plates.getChildAt(0).findViewById(R.id.game_recyclerview);
        // Taps the action button of the first row in the first plate, which starts WebActivity.
        rows.getChildAt(0).findViewById(R.id.game_action).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent carries the game as JSON under "gameJson"; opening it also puts that
        // game first in the recent-play list, compared with Game.equals.
        Game game = new Gson().fromJson(intent.getStringExtra("gameJson"), Game.class);
        assertEquals(game, ((MyApplication) app).getRecentPlayGames().get(0));

        WebActivity activity = start(intent);

        // the zip came from the server, was unzipped into the files dir, and the page is the file
        String local = game.getGameId() + "_v" + game.getGame().getGameVersionId();
        // The unzipped folder is named with the game id, "_v" and the version id; for example,
        // game 3 at version 12 gives files/3_v12, and the page is loaded from its index.html as a
        // file URL.
        File dir = new File(app.getFilesDir(), local);
        assertEquals("file://" + dir.getAbsolutePath() + "/index.html", page(activity).getLastLoadedUrl());
        String html = new String(Files.readAllBytes(new File(dir, "index.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains(game.getGame().getName()));
        // The zip, named like the folder plus ".zip", is gone once it has been unpacked.
        assertFalse(new File(app.getFilesDir(), local + ".zip").exists());
        // The loading screen is still up here, because only the game's hideloading call removes
        // it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingUI).getVisibility());
        assertEquals(game.getGame().getName(), ((TextView) activity.findViewById(R.id.tv_game_name)).getText().toString());
    }

    @Test
    public void theGamesHideloadingCallTakesTheLoadingScreenAway() throws Exception {
        WebActivity activity = start(open(3));

        // Called as the game's script would; the 3000 ms settle lets both the hide and the log
        // request finish.
        callJs(activity, "admanager", "hideloading");
        Launcher.settle(3000);

        assertEquals(View.GONE, activity.findViewById(R.id.loadingUI).getVisibility());
        // The adsorption view shows once the loading screen is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adsorption_view).getVisibility());
        // the server heard that the game loaded
        boolean reported = false;
        // Checks every log the server has received, skipping logs without a body; the |= keeps
        // reported true once any log is a "gls" event for gid "3".
        for (com.google.gson.JsonElement log : TestServer.logsAfter(0)) {
            JsonObject body = log.getAsJsonObject().getAsJsonObject("body");
            reported |= body != null && "gls".equals(body.get("ev").getAsString()) && "3".equals(body.get("gid").getAsString());
        }
        assertTrue(reported);
    }

    @Test
    public void gameStorageKeepsEachGamesOwnValues() throws Exception {
        // Games 1 and 5 run as two live activities, so storage is compared across games.
        WebActivity first = start(open(1));
        callJs(first, "gameStorage", "setItem", "level", "7");
        assertEquals("7", callJs(first, "gameStorage", "getItem", "level"));

        WebActivity other = start(open(5));
        // A key that only game 1 set reads as null in game 5.
        assertEquals(null, callJs(other, "gameStorage", "getItem", "level"));
        callJs(first, "gameStorage", "removeItem", "level");
        assertEquals(null, callJs(first, "gameStorage", "getItem", "level"));
        // key and clear see the game's own keys only
        callJs(first, "gameStorage", "setItem", "best", "9");
        callJs(other, "gameStorage", "setItem", "coins", "3");
        assertEquals("best", callJs(first, "gameStorage", "key", 0));
        callJs(first, "gameStorage", "clear");
        // After clear, game 1 has no key at index 0, while game 5's "coins" value is still there.
        assertEquals(null, callJs(first, "gameStorage", "key", 0));
        assertEquals("3", callJs(other, "gameStorage", "getItem", "coins"));
    }

    @Test
    public void h5PayOpensThePaymentPageAndTheGameHearsOfTheReturn() throws Exception {
        // The controller is kept so the activity can be paused and resumed; the activity is only
        // set up, not made visible or waited on.
        org.robolectric.android.controller.ActivityController<WebActivity> controller =
                Robolectric.buildActivity(WebActivity.class, open(6)).setup();
        WebActivity activity = controller.get();

        // h5Pay starts PayActivity with the payment URL in the "url" extra.
        callJs(activity, "hxapp", "h5Pay", "https://pay.example/order/1");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://pay.example/order/1", pay.getStringExtra("url"));

        // Pausing and resuming stands for coming back from the payment page; on resume the
        // activity loads javascript:onResume('') into the page, which is how the game hears of the
        // return.
        controller.pause().resume();
        assertEquals("javascript:onResume('')", page(activity).getLastLoadedUrl());
    }

    @Test
    public void thePaymentPageKeepsWebLinksAndHandsOtherSchemesToTheirApps() throws Exception {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("url", "https://pay.example/order/2")).setup().get();
        // The payment page sits in the X5 WebView; its first child is the system WebView whose
        // shadow is inspected.
        com.tencent.smtt.sdk.WebView x5 = pay.findViewById(R.id.payWebView);
        WebView web = (WebView) x5.getChildAt(0);
        assertEquals("https://pay.example/order/2", shadowOf(web).getLastLoadedUrl());

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // https links return false and stay in the page; a link with another scheme returns true,
        // is started as ACTION_VIEW with that URI, and PayActivity finishes.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://pay.example/next"));
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?id=1"));
        Intent app = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("alipays://platformapi/startapp?id=1", app.getDataString());
        assertTrue(pay.isFinishing());
    }

    static Intent open(int id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is started through the application context, so it is read back from the
        // application's shadow instead of being launched.
        CommonUtil.openGame(app, -1, game(id));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails the test here if openGame started nothing.
        assertNotNull(intent);
        return intent;
    }
}
