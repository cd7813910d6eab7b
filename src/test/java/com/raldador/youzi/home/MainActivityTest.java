/*
 * Tests MainActivity's home against TestServer. Each served plate must appear in the view class of
 * its plateStyle. Taps must open the game or the more page, the type extra 7 must open the forum
 * tab, and a recent game must show in its own row. Log checks work by offset: logCount() is read
 * before the action, and logs() scans only later records for bodies with the wanted ev, skipping
 * records from startup or from other tests. awaitLogs and the inline loops poll because a report
 * may arrive after the action returns. Other tests in this package reuse these helpers.
 */
package com.raldador.youzi.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.activity.MoreInfoActivity;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.view.GLLayout_Banner;
import com.raldador.youzi.view.GLLayout_SingleLine_In_Web;
import com.raldador.youzi.view.GLLayout_Vertical_List_Fixed;
import com.raldador.youzi.view.GLLayout_Vertical_List_Unfixed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    /**
     * The settle lets the first server answers fill the home before the caller inspects it.
     */
    static MainActivity startHome(Intent intent) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        Launcher.settle(1500);
        return home;
    }

    /** The log bodies with the given ev that the server kept after the first skip records. */
    static List<JsonObject> logs(int skip, String ev) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = TestServer.getJson("_debug/logs").getAsJsonArray();
        // Starting at skip keeps only records added after an earlier logCount(); for example, with
        // 12 records counted and skip 12, the scan starts at the 13th.
        for (int i = skip; i < all.size(); i++) {
            // a record whose request had an empty body keeps a JSON null there
            JsonElement body = all.get(i).getAsJsonObject().get("body");
            // Bodies that are missing, JSON null or not objects are passed over before ev is read.
            if (body != null && body.isJsonObject() && ev.equals(body.getAsJsonObject().get("ev").getAsString())) {
                out.add(body.getAsJsonObject());
            }
        }
        return out;
    }

    /** logs(skip, ev), waiting up to 5 s for the first of them. */
    static List<JsonObject> awaitLogs(int skip, String ev) throws Exception {
        // Checks up to 50 times, 100 ms apart, about 5 s in all, and stops early once a match
        // exists; the final read returns the matches, or an empty list if none came.
        for (int i = 0; i < 50 && logs(skip, ev).isEmpty(); i++) {
            Thread.sleep(100);
        }
        return logs(skip, ev);
    }

    /**
     * The current total of kept log records, used as the skip offset for later logs() calls.
     */
    static int logCount() throws Exception {
        return TestServer.getJson("_debug/logs").getAsJsonArray().size();
    }

    @Test
    public void homeShowsTheServersPlatesEachInTheViewOfItsStyleAndReportsWhatIsInSight() throws Exception {
        // Read before the home starts, so its startup reports fall inside the scanned range.
        int before = logCount();
        MainActivity home = startHome(new Intent());

        JsonArray served = TestServer.getJson("reader/product/v2/list/1").getAsJsonObject().getAsJsonArray("info");
        ViewGroup plates = home.findViewById(R.id.ly_content_main);
        assertEquals(served.size(), plates.getChildCount());
        for (int i = 0; i < served.size(); i++) {
            JsonObject plate = served.get(i).getAsJsonObject();
            // plateStyle indexes this table, so a plate with style 1 must be
            // GLLayout_Vertical_List_Fixed, 2 GLLayout_Vertical_List_Unfixed and 3
            // GLLayout_Banner.
            Class<?> expected = new Class<?>[]{null, GLLayout_Vertical_List_Fixed.class,
                    GLLayout_Vertical_List_Unfixed.class, GLLayout_Banner.class}[plate.get("plateStyle").getAsInt()];
            assertEquals(expected, plates.getChildAt(i).getClass());
        }
        // the fixed list shows indexNum rows of the plate's games, under the plate's name
        JsonObject hot = served.get(0).getAsJsonObject();
        View hotView = plates.getChildAt(0);
        assertEquals(hot.get("name").getAsString(), ((TextView) hotView.findViewById(R.id.plate_name)).getText().toString());
        RecyclerView rows = hotView.findViewById(R.id.game_recyclerview);
        // The row count is indexNum, which need not equal the length of the plate's games list.
        assertEquals(hot.get("indexNum").getAsInt(), rows.getAdapter().getItemCount());
        String firstName = hot.getAsJsonArray("games").get(0).getAsJsonObject().getAsJsonObject("game").get("name").getAsString();
        assertEquals(firstName, ((TextView) rows.getChildAt(0).findViewById(R.id.game_title)).getText().toString());

        // the plates in sight and their games in sight go to the log server
        List<JsonObject> exp = logs(before, "exp");
        List<JsonObject> exg = logs(before, "exg");
        // (the feed below the plates reports its own)
        assertTrue(exp.stream().anyMatch(e -> e.get("ids").getAsString().startsWith(hot.get("id").getAsInt() + ",")));
        int firstGameId = hot.getAsJsonArray("games").get(0).getAsJsonObject().get("gameId").getAsInt();
        // The first game report must start with the plate's first game.
        assertTrue(exg.get(0).get("ids").getAsString().startsWith(firstGameId + ","));
    }

    @Test
    public void aGameTappedInAPlateOpensTheGamePageAndReportsThePlateAndTheGame() throws Exception {
        MainActivity home = startHome(new Intent());
        // Read after startup, so only the reports caused by the tap are scanned.
        int before = logCount();
        ViewGroup plates = home.findViewById(R.id.ly_content_main);
        RecyclerView rows = plates.getChildAt(0).findViewById(R.id.game_recyclerview);
        // Taps the action button of the second row in the first plate.
        rows.getChildAt(1).findViewById(R.id.game_action).performClick();

        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals("com.raldador.youzi.activity.WebActivity", game.getComponent().getClassName());
        Game opened = new Gson().fromJson(game.getStringExtra("gameJson"), Game.class);
        // The test data names this game Tiny Racer.
        assertEquals("Tiny Racer", opened.getGame().getName());
        // A default of 0 keeps a missing frid extra apart from the expected -1.
        assertEquals(-1, game.getIntExtra("frid", 0));

        List<JsonObject> expo = logs(before, "expo");
        List<JsonObject> exgo = logs(before, "exgo");
        // Both lists are polled together, up to about 5 s, because the two reports can arrive at
        // different times.
        for (int i = 0; i < 50 && (expo.isEmpty() || exgo.isEmpty()); i++) {
            Thread.sleep(100);
            expo = logs(before, "expo");
            exgo = logs(before, "exgo");
        }
        // The plate report carries pid 1, and the game report carries the opened game's id, both
        // as strings.
        assertEquals("1", expo.get(0).get("pid").getAsString());
        assertEquals(String.valueOf(opened.getGameId()), exgo.get(0).get("gid").getAsString());
    }

    @Test
    public void moreOfAPlateListsAllItsGames() throws Exception {
        MainActivity home = startHome(new Intent());
        ViewGroup plates = home.findViewById(R.id.ly_content_main);
        plates.getChildAt(0).findViewById(R.id.more_img).performClick();

        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreInfoActivity.class.getName(), more.getComponent().getClassName());
        // Read after the home has run, so only the more page's reports follow.
        int before = logCount();
        org.robolectric.android.controller.ActivityController<MoreInfoActivity> controller =
                Robolectric.buildActivity(MoreInfoActivity.class, more).setup().visible();
        Activity moreInfo = controller.get();
        Launcher.settle(1000);
        // The page gets its plate from the serializable plate extra, so the test reads the same
        // extra to know what to expect.
        Plate plate = (Plate) more.getSerializableExtra("plate");
        assertEquals(plate.getName(), ((TextView) moreInfo.findViewById(R.id.topName)).getText().toString());
        RecyclerView all = ((ViewGroup) moreInfo.findViewById(R.id.moreInfoLinearLayout)).getChildAt(0)
                .findViewById(R.id.game_recyclerview);
        // The plate must hold more games than the home shows, so listing them all is told apart
        // from showing indexNum rows.
        assertTrue(plate.getGames().size() > plate.getIndexNum());
        assertEquals(plate.getGames().size(), all.getAdapter().getItemCount());
        // the more page reports its plate each time it shows (here again, now that it is laid out)
        controller.pause().resume();
        // The more page's report names exactly its own plate.
        assertEquals(plate.getId() + ",", awaitLogs(before, "exp").get(0).get("ids").getAsString());
    }

    @Test
    public void type7ShowsTheForumTabAndTheHomeTabBringsThePlatesBack() throws Exception {
        // The type extra 7 opens the home on the forum tab, with the plates hidden.
        MainActivity home = startHome(new Intent().putExtra("type", 7));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_content_forum).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.sv_home).getVisibility());
        assertNotNull(home.findViewById(R.id.squareTab));

        home.findViewById(R.id.tab_home).performClick();
        // The home tab switches visibility back to the plates.
        assertEquals(View.VISIBLE, home.findViewById(R.id.sv_home).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ly_content_forum).getVisibility());
    }

    @Test
    public void afterAGameTheHomeShowsTheRecentGames() throws Exception {
        List<Plate> served = new Gson().fromJson(TestServer.getJson("reader/product/v2/list/1").getAsJsonObject()
                .getAsJsonArray("info"), new com.google.gson.reflect.TypeToken<List<Plate>>() { }.getType());
        Game played = served.get(0).getGames().get(0);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The game is added to the application before the home is built, so the home can show it
        // on its first layout.
        app.addRecentPlayGame(played);

        MainActivity home = startHome(new Intent());
        ViewGroup recent = home.findViewById(R.id.ly_recent);
        assertTrue(recent.getChildAt(0) instanceof GLLayout_SingleLine_In_Web);
        RecyclerView recentRow = recent.getChildAt(0).findViewById(R.id.latelyuse_recyclerview);
        assertEquals(played.getGame().getName(),
                ((TextView) recentRow.getChildAt(0).findViewById(R.id.game_title)).getText().toString());
        // Clearing the list undoes the addition made above.
        app.getRecentPlayGames().clear();
    }
}
