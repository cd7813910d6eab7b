/*
 * Drives the social screens under Robolectric against TestServer, checking both what the views
 * show and what the server answers. Each test starts from two new users made in users(). as()
 * switches which of them is current by writing MMKV's "umid" and "userInfo". Server reads go
 * through HttpMethods calls waited on with Calls.await, so the order of as() calls in a test
 * decides whose counts, messages and follow lists a check reads. Dids built from System.nanoTime
 * keep each test's users apart from earlier ones.
 */
package com.raldador.youzi.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.Until;
import com.raldador.youzi.activity.FansListActivity;
import com.raldador.youzi.activity.FollowListActivity;
import com.raldador.youzi.activity.MessageDetailsActivity;
import com.raldador.youzi.activity.MessageListActivity;
import com.raldador.youzi.activity.PlayerInfoActivity;
import com.raldador.youzi.activity.UserRankActivity;
import com.raldador.youzi.bean.FansAndFollowCount;
import com.raldador.youzi.bean.MsgList;
import com.raldador.youzi.bean.PlayerInfo;
import com.raldador.youzi.bean.PlayerList;
import com.raldador.youzi.bean.TaskInfo;
import com.raldador.youzi.bean.UserInfo;
import com.raldador.youzi.util.TaskUtil;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** People: following from a player's page, the fan and follow lists, the messages and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * Did of the user the tests act as; users() creates it last so it is the current user when
     * each test body begins.
     */
    private String me;
    /**
     * Did of a second user, who is followed, follows back from the fan list, or is left out of the
     * recommendations.
     */
    private String other;

    /** Makes the user with this did known to the server and the app's current user. */
    private static void as(String did) throws Exception {
        // The did goes into MMKV before the request, so the request on the next line is sent while
        // it is the stored umid.
        MMKV.defaultMMKV().encode("umid", did);
        // The call answers with a UserInfo; value() takes the result the callback delivered.
        UserInfo user = Calls.await(cb -> HttpMethods.getInstance(4).getChannelConfig("default", cb)).value();
        // Keeping the answered user under "userInfo" makes it the app's current user for the
        // screens opened afterwards.
        MMKV.defaultMMKV().encode("userInfo", user);
    }

    /**
     * Reads the fan and follow counts of whoever was last set with as(); the result is not cached,
     * so tests call it again after each switch.
     */
    private static FansAndFollowCount counts() throws Exception {
        return Calls.await(cb -> HttpMethods.getInstance(4).getBannerList(cb)).value();
    }

    /**
     * TestServer.get() runs before any request. other is made first and me last, so both exist on
     * the server and me is current when a test starts. Fresh nanoTime dids mean the counts start
     * from users who have done nothing yet.
     */
    @Before
    public void users() throws Exception {
        TestServer.get();
        other = "people-other-" + System.nanoTime();
        as(other);
        me = "people-me-" + System.nanoTime();
        as(me);
    }

    @Test
    public void aFollowChangesBothCountsAndLeavesAMessage() throws Exception {
        // Opens the other user's page while acting as me; the playerId extra chooses whose page
        // loads.
        PlayerInfoActivity page = Robolectric.buildActivity(PlayerInfoActivity.class,
                new Intent().putExtra("playerId", other)).setup().visible().get();
        TextView fansCount = page.findViewById(R.id.fans_count);
        // The fan count is empty until the page's request returns, so the wait is for any text
        // before checking that it reads 0.
        Until.done(() -> fansCount.getText().length() > 0);
        assertEquals("0", fansCount.getText().toString());
        // Following from the page must raise the other user's shown fan count from 0 to 1.
        page.findViewById(R.id.player_follow).performClick();
        Until.done(() -> fansCount.getText().toString().equals("1"));
        assertEquals("1", fansCount.getText().toString());
        // The page also records a result intent carrying the followed player's id.
        assertEquals(other, shadowOf(page).getResultIntent().getStringExtra("playerId"));
        // Still acting as me, my own follow count is now 1.
        assertEquals(1, counts().getFollowCount());

        // the other user has a fan and a message saying so, and follows back from the fan list
        as(other);
        // After the switch, the same counts() call reads the other user's counts, where the fan
        // count is 1.
        assertEquals(1, counts().getFansCount());
        MsgList messages = Calls.await(cb -> HttpMethods.getInstance(4).fetchMessages(0, cb)).value();
        // The message at index 0 of the other user's list must be the one the follow produced,
        // ending in "followed you".
        assertTrue(messages.getList().get(0).getIntro().endsWith("followed you"));
        FansListActivity fans = Robolectric.buildActivity(FansListActivity.class,
                new Intent().putExtra("playerId", other)).setup().visible().get();
        RecyclerView rows = fans.findViewById(R.id.fans_recycler);
        // The list fills only after its request returns; the adapter then holds exactly one fan,
        // me.
        Until.done(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Tapping follow on my row makes the other user follow me back, and the row switches to
        // showing already_follow.
        rows.getChildAt(0).findViewById(R.id.follow).performClick();
        Until.done(() -> rows.getChildAt(0).findViewById(R.id.already_follow).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.already_follow).getVisibility());
        // opened again, the fan list shows the follow as mutual
        fans = Robolectric.buildActivity(FansListActivity.class, new Intent().putExtra("playerId", other)).setup().visible().get();
        // A new activity reloads the fan list from the server, so the label checked next comes
        // from stored data and not from the earlier click's view change.
        RecyclerView again = fans.findViewById(R.id.fans_recycler);
        Until.done(() -> again.getChildCount() > 0);
        // 互相关注 is the label a row carries when the follow goes both ways.
        assertEquals("互相关注", ((TextView) again.getChildAt(0).findViewById(R.id.already_follow)).getText().toString());

        // my follow list shows the other user as a mutual follow
        as(me);
        // deleteById called with me answers my follow list as a PlayerList; its first entry must
        // be the other user, flagged mutual.
        PlayerList follows = Calls.await(cb -> HttpMethods.getInstance(4).deleteById(me, cb)).value();
        assertEquals(other, follows.getList().get(0).getDid());
        assertTrue(follows.getList().get(0).isMutuallyFlag());
        // The follow back gives me one fan.
        assertEquals(1, counts().getFansCount());
    }

    @Test
    public void myFollowListOffersOthersAndUnfollowsAfterConfirming() throws Exception {
        // The getDetailById call for the other user is made before the list opens; afterwards my
        // follow list holds exactly that one entry.
        Calls.await(cb -> HttpMethods.getInstance(4).getDetailById(other, cb)).value();
        FollowListActivity list = Robolectric.buildActivity(FollowListActivity.class,
                new Intent().putExtra("playerId", me)).setup().visible().get();
        RecyclerView follows = list.findViewById(R.id.recycle_fans);
        RecyclerView recommended = list.findViewById(R.id.recycle_recommend);
        // The follow list and the recommendations load separately, so the wait needs rows in both.
        Until.done(() -> follows.getChildCount() > 0 && recommended.getChildCount() > 0);
        assertEquals(1, follows.getAdapter().getItemCount());
        // Three players are recommended, and the next lines check by nickname that the one already
        // followed is not among them.
        assertEquals(3, recommended.getAdapter().getItemCount());
        PlayerInfo followed = Calls.await(cb -> HttpMethods.getInstance(4).getUserByDid(other, cb)).value();
        assertFalse(Launcher.texts(recommended).contains(followed.getNickName()));

        // Unfollowing asks first: the tap only opens a dialog, and nothing changes until 确认 is
        // pressed in it.
        follows.getChildAt(0).findViewById(R.id.zb_already_follow).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        View panel = confirm.getWindow().getDecorView();
        assertTrue(Launcher.texts(panel).contains("确认不再关注？"));
        Launcher.withText(panel, "确认").performClick();
        // After confirming, the row shows the follow button again and my follow count drops to 0.
        Until.done(() -> follows.getChildAt(0).findViewById(R.id.zb_follow).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, follows.getChildAt(0).findViewById(R.id.zb_follow).getVisibility());
        assertEquals(0, counts().getFollowCount());

        // a recommended player followed from the panel
        recommended.getChildAt(0).findViewById(R.id.zb_follow).performClick();
        // Following the first recommended player from its row brings my follow count back to 1.
        Until.done(() -> recommended.getChildAt(0).findViewById(R.id.zb_already_follow).getVisibility() == View.VISIBLE);
        assertEquals(1, counts().getFollowCount());
    }

    @Test
    public void messagesArriveAreKeptAndOnlyTheLastSevenDaysStay() throws Exception {
        // a message kept from eight days ago
        MsgList.Msg old = msg("Old news", System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        // Seeds a stored list holding one message created 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms
        // before now, written under "msgList" before the screen reads it.
        MsgList kept = new MsgList();
        kept.setList(new ArrayList<>(List.of(old)));
        MMKV.defaultMMKV().encode("msgList", kept);

        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().visible().get();
        RecyclerView rows = screen.findViewById(R.id.messageRecyclerView);
        // Rows appear once the fetched messages are merged with the stored ones.
        Until.done(() -> rows.getChildCount() > 0);
        List<String> texts = Launcher.texts(rows);
        // The eight-day-old message is left out of the rows, while the fetched Welcome is shown.
        assertFalse(texts.contains("Old news"));
        assertTrue(texts.contains("Welcome"));
        MsgList stored = MMKV.defaultMMKV().decodeParcelable("msgList", MsgList.class);
        // The stored list is rewritten to the 2 current messages, Daily pieces and Welcome,
        // without the old one.
        assertEquals(2, stored.getList().size());

        // the newest first: "Daily pieces" opens a page, "Welcome" its details
        rows.getChildAt(1).performClick();
        // Robolectric records started activities without launching them, so the detail intent is
        // taken from the shadow and its activity is built by hand.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(MessageDetailsActivity.class, detail).setup().get();
        assertTrue(Launcher.texts(shown.getWindow().getDecorView()).contains("Thanks for joining."));
    }

    /**
     * Builds a message whose title and intro are both the given text, stamped with createDt in
     * milliseconds since the epoch.
     */
    private static MsgList.Msg msg(String title, long createDt) {
        MsgList.Msg m = new MsgList.Msg();
        m.setTitle(title);
        m.setIntro(title);
        m.setCreateDt(createDt);
        return m;
    }

    @Test
    public void theRankingIsOrderedByPointsThenTimePlayed() throws Exception {
        UserRankActivity screen = Robolectric.buildActivity(UserRankActivity.class).setup().visible().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // More than three rows are needed so that the first four names can be compared.
        Until.done(() -> rows.getChildCount() > 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.nickNameText)).getText().toString());
        }
        // The first four rows must come in exactly this order, and the top one shows 980 points.
        assertEquals(List.of("Star Player", "Sun Player", "Moon Player", "Leaf Player"), names.subList(0, 4));
        assertEquals("980", ((TextView) rows.getChildAt(0).findViewById(R.id.pointsText)).getText().toString());

        // following from the ranking
        rows.getChildAt(0).findViewById(R.id.followButton).performClick();
        // After the follow tap, the top row swaps its follow button for unfollowButton.
        Until.done(() -> rows.getChildAt(0).findViewById(R.id.unfollowButton).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.unfollowButton).getVisibility());
        // Reading my follow list shows that the tap followed player-star, the did behind the top
        // row.
        PlayerList follows = Calls.await(cb -> HttpMethods.getInstance(4).deleteById(me, cb)).value();
        assertEquals("player-star", follows.getList().get(0).getDid());
        // the ranking shown counts for the novice task of looking at it
        TaskInfo tasks = Calls.await(cb -> HttpMethods.getInstance(4).getActivities(List.of(4), false, cb)).value();
        // The tasks of activity type 4 are fetched, and getTaskType must return -1 for task 12
        // once the ranking has been shown.
        assertEquals(-1, new TaskUtil(screen).getTaskType(tasks, 12));
    }
}
