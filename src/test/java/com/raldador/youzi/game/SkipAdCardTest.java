/*
 * Tests skip-ad cards: a game asks for a rewarded ad through the admanager bridge, and a user who
 * holds cards is offered a dialog to use one instead of the video. The server's card state is read
 * per device id from its debug endpoint, and the HTTP layer's queryBySerial and getSettings calls
 * are run directly through Calls.await. Each test starts the server itself, since there is no
 * @Before.
 */
package com.raldador.youzi.game;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.WebActivity;
import com.raldador.youzi.bean.SkipAdCards;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SkipAdCardTest {

    private static JsonObject cards() throws Exception {
        // The device id is the "umid" stored in MMKV, or MyApplication.getDid() when none is
        // stored; the debug endpoint keys each device's card state by that id.
        String did = MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid());
        return TestServer.getJson("_debug/skipAdCards").getAsJsonObject().getAsJsonObject(did);
    }

    @Test
    public void aSkipAdCardGivesTheRewardOnceInsteadOfTheVideo() throws Exception {
        TestServer.get();
        WebActivity activity = GamePageTest.start(GamePageTest.open(1));

        // reward_ad is the call a game makes to ask for a rewarded video.
        GamePageTest.callJs(activity, "admanager", "reward_ad");
        Launcher.settle(1500);
        // the user holds the new user's two cards, so the card is offered
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Using the card skips the video: the page gets javascript:qg.callJS() as the reward, the
        // count drops from 2 to 1, and one serial is recorded as used.
        offer.findViewById(R.id.use_card).performClick();
        Launcher.settle(1500);

        assertEquals("javascript:qg.callJS()", GamePageTest.page(activity).getLastLoadedUrl());
        JsonObject cards = cards();
        assertEquals(1, cards.get("count").getAsInt());
        assertEquals(1, cards.getAsJsonArray("used").size());
        // the next use goes under a new serial number
        assertNotSame(cards.getAsJsonArray("used").get(0).getAsString(),
                MMKV.defaultMMKV().decodeString("snUseSkipAdCard"));
    }

    @Test
    public void aSecondRewardWithinThreeSecondsIsRefused() throws Exception {
        TestServer.get();
        WebActivity activity = GamePageTest.start(GamePageTest.open(1));

        GamePageTest.callJs(activity, "admanager", "reward_ad");
        // The second call comes right after the first, so it is refused with a toast instead of
        // going ahead.
        GamePageTest.callJs(activity, "admanager", "reward_ad");
        assertEquals("已点过广告啦，请稍后再试~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRepeatedSerialNumberTakesNoSecondCardAndNoCardIsRefused() throws Exception {
        TestServer.get();
        // Sending serial "sn-a" twice leaves the count at 1 both times, so a repeated serial
        // spends no second card.
        SkipAdCards first = Calls.await(cb -> HttpMethods.getInstance(4).queryBySerial("sn-a", cb)).value();
        SkipAdCards again = Calls.await(cb -> HttpMethods.getInstance(4).queryBySerial("sn-a", cb)).value();
        assertEquals(1, first.getCount());
        assertEquals(1, again.getCount());

        // "sn-b" spends the last card, so "sn-c" comes back with an error and getSettings then
        // reports a count of 0.
        Calls.await(cb -> HttpMethods.getInstance(4).queryBySerial("sn-b", cb)).value();
        Calls none = Calls.await(cb -> HttpMethods.getInstance(4).queryBySerial("sn-c", cb));
        assertNotNull(none.error);
        SkipAdCards left = Calls.await(cb -> HttpMethods.getInstance(4).getSettings(cb)).value();
        assertEquals(0, left.getCount());
    }
}
