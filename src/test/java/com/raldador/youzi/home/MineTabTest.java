/*
 * Covers the mine tab of MainActivity. A helper reaches a labelled menu tile, and the feedback and
 * share tests also use it. The test builds a fresh user on the server and checks the follow and
 * fan counts, the nickname loaded after a resume, and the welfare entry. The user is set up by
 * switching the umid in MMKV between server calls, so each getDetailById call is made as a
 * different device.
 */
package com.raldador.youzi.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.activity.WelfareActivity;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private static String text(MainActivity home, int id) {
        // Reads the current text of a TextView on the home by its id.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Opens the mine tab of the home and taps the menu tile with the label. */
    static void tapMenu(MainActivity home, String label) throws InterruptedException {
        home.findViewById(R.id.tab_mine).performClick();
        Launcher.settle(500);
        View tile = Launcher.withText(home.getWindow().getDecorView(), label);
        // The label is usually a text view inside the clickable tile, so the loop climbs parents
        // until it reaches an ancestor with a click listener.
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
    }

    @Test
    public void theMineTabShowsTheServersProfileAndCountsAndItsWelfareEntryOpensWelfare() throws Exception {
        TestServer.get();
        // a new user who follows a player and is followed by another new user
        String did = "mine-" + UUID.randomUUID();
        MMKV.defaultMMKV().encode("umid", did);
        // Each call is awaited and its value read before the umid changes, so the server records
        // it under the intended device.
        Calls.await(cb -> HttpMethods.getInstance(4).getDetailById("player-star", cb)).value();
        MMKV.defaultMMKV().encode("umid", did + "-fan");
        Calls.await(cb -> HttpMethods.getInstance(4).getDetailById(did, cb)).value();
        // Restoring did makes the home load the first user, who should have one follow and one
        // fan.
        MMKV.defaultMMKV().encode("umid", did);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().visible();
        MainActivity home = controller.get();
        Launcher.settle(1000);
        home.findViewById(R.id.tab_mine).performClick();
        Launcher.settle(1500);
        // The mine tab swaps the mine scroll view in and the home scroll view out.
        assertEquals(View.VISIBLE, home.findViewById(R.id.sv_mine).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.sv_home).getVisibility());
        assertEquals("1", text(home, R.id.follow_count));
        assertEquals("1", text(home, R.id.fend_count));

        // coming back to the home fetches the profile that no screen has kept yet
        controller.pause().resume();
        Launcher.settle(1500);
        // The expected nickname is whatever the server assigned to did.
        String nickName = TestServer.getJson("_debug/state").getAsJsonObject().getAsJsonObject("users")
                .getAsJsonObject(did).get("nickName").getAsString();
        assertEquals(nickName, text(home, R.id.user_name));

        home.findViewById(R.id.welfare_img).performClick();
        // The welfare tile starts WelfareActivity.
        assertEquals(WelfareActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
