/*
 * Tests the welfare page for a fresh user. @Before stores a new random umid, which Screens.did
 * reads, so each run's server record is a different user. It then fetches and stores the ad ids,
 * starts the ad SDK and opens WelfareActivity. Each test clicks rows of the daily or sign lists,
 * laid out afresh through row(). It checks started activities, dialogs, toasts, the server's
 * balance and the coin count on screen.
 */
package com.raldador.youzi.welfare;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.activity.SignActivity;
import com.raldador.youzi.activity.UserRankActivity;
import com.raldador.youzi.activity.WelfareActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    private WelfareActivity welfare;

    /** A new user with the ad ids and the ad SDK, as in HongBaoTest; the welfare page open. */
    @Before
    public void open() throws Exception {
        TestServer.get();
        // The UUID suffix gives every test its own user record on the server.
        MMKV.defaultMMKV().encode("umid", "welfare-" + UUID.randomUUID());
        Calls.await(cb -> HttpMethods.getInstance(1).fetchByTypeAndKey(1, "sub_gromore", cb)).value();
        AdId adId = Calls.await(cb -> HttpMethods.getInstance(1).uploadInfo("com.raldador.youzi", "", "", "", "", "", cb)).value();
        MMKV.defaultMMKV().encode("adId", adId);
        FuseAdManager.getInstance().initAdSdk(RuntimeEnvironment.getApplication());
        welfare = Robolectric.buildActivity(WelfareActivity.class).setup().visible().get();
        Launcher.settle(1500);
    }

    /** The row of a list at a position, laid out afresh (daily: games, videos, lottery, red packets, follow). */
    private View row(int list, int position) {
        // Laid out before every lookup because clicks can change the lists, and an unbound row
        // gives a null view holder.
        Screens.layout(welfare.getWindow().getDecorView());
        return ((RecyclerView) welfare.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private int shownCoins() {
        // Parses the shown balance as an int. Any non-digit text throws NumberFormatException.
        return Integer.parseInt(((TextView) welfare.findViewById(R.id.currencyText)).getText().toString());
    }

    @Test
    public void aVideoTaskWatchedAndClaimedPaysAndItsDialogsVideoPaysTheBonus() throws Exception {
        int before = Screens.user().get("currency").getAsInt();
        // "go" on the unfinished video task plays a reward video, which counts
        row(R.id.dailyRecyclerView, 1).performClick();
        // The long settle lets the reward video finish before the server's ad count is read.
        Launcher.settle(8000);
        assertEquals(1, Screens.user().get("adNumber").getAsInt());

        // then the row claims it: the server's coins, and the dialog that offers a video for more
        row(R.id.dailyRecyclerView, 1).performClick();
        // The second click claims the task. The dialog it opens shows the 10 coins, and the server
        // and the screen both rise by 10.
        Launcher.settle(1500);
        View dialog = Screens.latestDialog();
        assertNotNull(Launcher.withText(dialog, "+10 红包币"));
        assertEquals(before + 10, Screens.user().get("currency").getAsInt());
        assertEquals(before + 10, shownCoins());

        // The dialog's video button pays another 10 once the video ends. For example, a balance of
        // 0 goes to 10 after the claim and 20 after the bonus.
        Launcher.withText(dialog, "看视频再领10红包币").performClick();
        Launcher.settle(8000);
        assertEquals(before + 20, Screens.user().get("currency").getAsInt());
        assertEquals(before + 20, shownCoins());
        // the bonus pays with a toast, and no later claim offers the video again
        assertNull(Screens.latestDialog());
        // The bonus is confirmed by a toast whose view holds "领取成功", and no dialog is left
        // showing.
        assertNotNull(Launcher.withText(ShadowToast.getLatestToast().getView(), "领取成功"));
    }

    @Test
    public void goOpensTheScreenOfTheTasksType() throws Exception {
        ShadowActivity shadow = shadowOf(welfare);
        // Row 0 starts MainActivity and row 4 starts UserRankActivity. The intents are taken from
        // the queue in click order.
        row(R.id.dailyRecyclerView, 0).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        row(R.id.dailyRecyclerView, 4).performClick();
        assertEquals(UserRankActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCalendarOpensTheSignInForResult1661AndShowsTheDaySigned() throws Exception {
        row(R.id.signRecyclerView, 0).performClick();
        // The calendar row starts SignActivity for a result, with request code 1661.
        ShadowActivity.IntentForResult forResult = shadowOf(welfare).getNextStartedActivityForResult();
        assertEquals(SignActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(1661, forResult.requestCode);

        // The sign screen is built from the captured intent and signed. row() then lays the
        // welfare page out again, and the first calendar day must read "今日已签".
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, forResult.intent).setup().get();
        Launcher.settle(1000);
        sign.findViewById(R.id.btSign).performClick();
        Launcher.settle(1500);
        TextView day = row(R.id.signRecyclerView, 0).findViewById(R.id.prizeDay);
        assertEquals("今日已签", day.getText().toString());
    }

    @Test
    public void theNoviceListOpensFromItsButtonAndClosesFromItsBackground() throws Exception {
        // btFinish shows listGroup, and a click on bgNoviceView hides it with GONE.
        welfare.findViewById(R.id.btFinish).performClick();
        assertEquals(View.VISIBLE, welfare.findViewById(R.id.listGroup).getVisibility());
        welfare.findViewById(R.id.bgNoviceView).performClick();
        assertEquals(View.GONE, welfare.findViewById(R.id.listGroup).getVisibility());
        // closed, the daily title sits under the progress row
        Screens.layout(welfare.getWindow().getDecorView());
        // After a fresh layout, dailyTitle's top must be at or below the progress bar's bottom.
        assertTrue(welfare.findViewById(R.id.dailyTitle).getTop() >= welfare.findViewById(R.id.customProgressBar).getBottom());
    }
}
