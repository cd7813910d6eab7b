/*
 * Drives the red-packet room end to end against the test server. The @Before step fetches the ad
 * ids for the GroMore sub-channel, stores them under "adId" in MMKV and starts the ad SDK. The
 * test then opens the last packet and presses its "開" button, and lets the reward video run. It
 * checks that the result screen, the server's balance and ledger, and the packet's open flag all
 * agree on one paid amount.
 */
package com.raldador.youzi.welfare;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.HongBaoResultActivity;
import com.raldador.youzi.activity.HongBaoRoomActivity;
import com.raldador.youzi.bean.AdId;
import com.seldenix.union.ad.fuse.FuseAdManager;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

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
public class HongBaoTest {

    /** The ad ids and the ad SDK, as the home screen gets them. */
    @Before
    public void ads() throws Exception {
        TestServer.get();
        // a GroMore user (adPlate 203): the Youtui engine (205) starts once a run, and the ad
        // library's tests start it themselves
        Calls.await(cb -> HttpMethods.getInstance(1).fetchByTypeAndKey(1, "sub_gromore", cb)).value();
        // The uploadInfo reply is stored under "adId" before initAdSdk is called, the same order
        // FuseAdManagerTest.start uses. The empty strings fill the device fields.
        AdId adId = Calls.await(cb -> HttpMethods.getInstance(1).uploadInfo("com.raldador.youzi", "", "", "", "", "", cb)).value();
        MMKV.defaultMMKV().encode("adId", adId);
        assertTrue(FuseAdManager.getInstance().initAdSdk(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aRedPacketPaysAfterItsRewardVideo() throws Exception {
        HongBaoRoomActivity room = Robolectric.buildActivity(HongBaoRoomActivity.class).setup().visible().get();
        Launcher.settle(500);
        // The server balance is read before any click, so the final check can compare it with
        // before + paid.
        int before = Screens.user().get("currency").getAsInt();
        // A forced layout makes the RecyclerView bind its rows. Without it,
        // findViewHolderForAdapterPosition returns null.
        Screens.layout(room.getWindow().getDecorView());
        RecyclerView packets = room.findViewById(R.id.recycle_view_hong_bao);
        // Takes the last packet: for n packets the index is n - 1.
        int last = packets.getAdapter().getItemCount() - 1;
        packets.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.hongBao_bg).performClick();
        View dialog = Screens.latestDialog();
        // Asserts the button first, so a missing button fails here with a message instead of
        // throwing on the click.
        assertNotNull(Launcher.withText(dialog, "開"));
        Launcher.withText(dialog, "開").performClick();
        // The long settle gives the reward video time to play before the result is looked for.
        Launcher.settle(8000);

        Intent result = shadowOf(room).getNextStartedActivity();
        // Other screens may have been started before the result screen. The queue of started
        // intents is drained until one names HongBaoResultActivity, and a null result means none
        // did.
        while (result != null && !HongBaoResultActivity.class.getName().equals(result.getComponent().getClassName())) {
            result = shadowOf(room).getNextStartedActivity();
        }
        assertNotNull("the result screen opens once the video is over", result);
        int paid = result.getIntExtra("hongBaoResultNum", 0);
        // The bounds are inclusive: 10 and 50 pass, 9 and 51 fail.
        assertTrue(paid >= 10 && paid <= 50);
        assertEquals(before + paid, Screens.user().get("currency").getAsInt());
        JsonArray ledger = Screens.user().getAsJsonArray("ledger");
        assertEquals("Red packet", ledger.get(ledger.size() - 1).getAsJsonObject().get("name").getAsString());
        assertTrue(room.getListNewUserHongBao().get(last).isHongBaoOpen());

        // The result screen is built from the captured intent, so its label must echo the extra;
        // for example, paid 20 shows "+20 红包币".
        HongBaoResultActivity shown = Robolectric.buildActivity(HongBaoResultActivity.class, result).setup().get();
        assertNotNull(Launcher.withText(shown.getWindow().getDecorView(), "+" + paid + " 红包币"));
    }
}
