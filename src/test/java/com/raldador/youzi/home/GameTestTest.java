/*
 * Drives the GameTest activity, which looks up a game by id and version. A known pair starts
 * WebActivity with the game as JSON. A wrong version, an empty field or an id too long for an int
 * each show a toast instead. A new activity is built before each test, and query() types both
 * fields, clicks query and waits for the answer.
 */
package com.raldador.youzi.home;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.raldador.youzi.GameTest;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.bean.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTestTest {
    /**
     * Built again by open() before each test.
     */
    private GameTest screen;

    @Before
    public void open() throws Exception {
        TestServer.get();
        screen = Robolectric.buildActivity(GameTest.class).setup().get();
    }

    private void query(String id, String version) throws Exception {
        ((EditText) screen.findViewById(R.id.gameId)).setText(id);
        ((EditText) screen.findViewById(R.id.gameVersionNumber)).setText(version);
        screen.findViewById(R.id.query).performClick();
        // Settling gives the asynchronous lookup time to answer before the assertions run.
        Launcher.settle(1000);
    }

    @Test
    public void aGameIdAndVersionOpenThatGame() throws Exception {
        query("3", "1");
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.raldador.youzi.activity.WebActivity", game.getComponent().getClassName());
        // The opened game travels as JSON in the gameJson extra and is decoded back into Game for
        // comparison.
        Game opened = new Gson().fromJson(game.getStringExtra("gameJson"), Game.class);
        assertEquals(3, opened.getGameId());
        // The expected name comes from the server's getGame/3 answer rather than from a literal.
        assertEquals(TestServer.getJson("reader/product/v2/getGame/3").getAsJsonObject().getAsJsonObject("info")
                .get("name").getAsString(), opened.getGame().getName());
    }

    @Test
    public void aVersionTheGameDoesNotHaveIsToldAndOpensNothing() throws Exception {
        query("3", "99999");
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A version the game lacks gives the same toast as a wrong id.
        assertEquals("游戏Id或版本号错误", ShadowToast.getTextOfLatestToast());

        query("", "1");
        // An empty id gets its own prompt, distinct from the wrong-id message.
        assertEquals("请输入游戏ID和版本号", ShadowToast.getTextOfLatestToast());

        // an id past the int range is told like a wrong one
        query("99999999999", "1");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("游戏Id或版本号错误", ShadowToast.getTextOfLatestToast());
    }
}
