/*
 * Drives the chat room and close-relation screens under Robolectric against the shared stub
 * server, acting as two users in turn by rewriting the "umid" key in MMKV. Each test gets fresh
 * ids built from System.nanoTime, so records that other tests left on the server, which lives for
 * the whole run, never match. The helpers all wait on the main looper through Until.done: room
 * opens a room and waits for messages, row finds a message by its text, dialog finds the showing
 * dialog that holds a view, and started takes the next launched intent. Relation states are read
 * back from the server's "_debug/closes" list instead of from the app.
 */
package com.raldador.youzi.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.Until;
import com.raldador.youzi.activity.ChatDetailActivity;
import com.raldador.youzi.activity.MyIntimacyActivity;
import com.raldador.youzi.bean.ChetRoomsIdMap;
import com.raldador.youzi.bean.ChetRoomsInfo;
import com.raldador.youzi.widget.BubbleTextView;
import com.seldenix.union.ad.api2.ApiException;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat rooms and close relations (1 build, 2 agree, 3 relieve), through the room and intimacy screens and the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h2000dp")
public class ChatTest {

    /**
     * Both are set anew in users() before every test.
     */
    private String me, friend;

    @Before
    public void users() throws Exception {
        // Must come before any HttpMethods call, since it points the app's server setting at the
        // stub server.
        TestServer.get();
        // The nanoTime suffix keeps each test's ids apart from those of earlier tests on the same
        // server.
        me = "chat-" + System.nanoTime();
        friend = "friend-" + System.nanoTime();
        // One request goes out under each id, friend first, so the test starts with me as the
        // current id.
        as(friend);
        Calls.await(cb -> HttpMethods.getInstance(4).getChannelConfig("", cb));
        as(me);
        Calls.await(cb -> HttpMethods.getInstance(4).getChannelConfig("", cb));
    }

    /**
     * The tests rely on every later request going out under whichever id is stored here.
     */
    private static void as(String did) {
        MMKV.defaultMMKV().encode("umid", did);
    }

    /**
     * Leaves the given id current, so callers switch back with as(me) before acting as themselves.
     */
    private static void say(String did, int room, String text) throws Exception {
        as(did);
        Calls.await(cb -> HttpMethods.getInstance(6).sendChatMessage(room, text, "", "", "", null, 0, 0, cb)).value();
    }

    private static JsonObject relation(String did, String closeDid) throws Exception {
        JsonArray all = TestServer.getJson("_debug/closes").getAsJsonArray();
        // Walks from the end so the newest record for the pair wins when the server holds several;
        // null when none matches.
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (r.get("did").getAsString().equals(did) && r.get("closeDid").getAsString().equals(closeDid)) return r;
        }
        return null;
    }

    private static int state(String did, String closeDid) {
        // -1 stands for "no record"; checked exceptions become AssertionError so this can be
        // called inside a BooleanSupplier lambda.
        try {
            JsonObject r = relation(did, closeDid);
            return r == null ? -1 : r.get("state").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ChatDetailActivity room(Intent intent) throws Exception {
        // setup and visible attach the views; Until.done gives up silently after 10 s, so a room
        // with no messages is returned without failing here.
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().visible().get();
        RecyclerView messages = chat.findViewById(R.id.chat_recycler);
        Until.done(() -> messages != null && messages.getChildCount() > 0);
        return chat;
    }

    private static Intent room(int id) {
        // Only the id is set; the room screen receives the bean under the "ChatRootsBean" extra.
        ChetRoomsInfo.ChatRootsBean room = new ChetRoomsInfo.ChatRootsBean();
        room.setId(id);
        return new Intent().putExtra("ChatRootsBean", room);
    }

    /** The shown message row (last first) with a text that starts with this one. */
    private static View row(Activity chat, String text) throws Exception {
        RecyclerView messages = chat.findViewById(R.id.chat_recycler);
        // A one-slot array, because the lambda below can't assign a local variable.
        View[] found = new View[1];
        Until.done(() -> {
            // Searches from the last laid-out child back, stopping at the first matching row.
            for (int i = messages.getChildCount() - 1; i >= 0 && found[0] == null; i--) {
                for (String t : Launcher.texts(messages.getChildAt(i))) {
                    if (t.startsWith(text)) found[0] = messages.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        // Needed because Until.done returns without error when time runs out.
        assertTrue("no row with " + text, found[0] != null);
        return found[0];
    }

    private static View last(Activity chat) {
        RecyclerView messages = chat.findViewById(R.id.chat_recycler);
        // No waiting; getChildAt returns null when no rows are laid out, so callers fail on the
        // next call.
        return messages.getChildAt(messages.getChildCount() - 1);
    }

    private static Intent started(Activity from) throws Exception {
        // Peeks while waiting so nothing is consumed; getNext then takes the intent off the queue,
        // and a later call sees the following one.
        Until.done(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The dialog on show that holds this view (not the loading one). */
    private static View dialog(int id) throws Exception {
        Until.done(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A latest dialog that is showing but lacks the view (such as a loading dialog) keeps
            // the wait going.
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        // If the wait timed out this may be null, and the test fails here.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps a user's name in the room and asks for a close relation from the user dialog. */
    private static void invite(Activity chat, String theirText) throws Exception {
        // Reset first so an earlier dialog isn't taken for the user dialog, and again after so the
        // next dialog() call only sees ones opened later.
        ShadowDialog.reset();
        row(chat, theirText).findViewById(R.id.userName).performClick();
        dialog(R.id.close).performClick();
        ShadowDialog.reset();
    }

    @Test
    public void aMessageSentIsFetchedByAnotherDid() throws Exception {
        // The friend writes first so the room has a row with the friend's avatar to long-press.
        say(friend, 1, "Hi from " + friend);
        as(me);
        ChatDetailActivity chat = room(room(1));
        // My read position for room 1 before sending; the key has no user in it, so writing it
        // back later makes the friend's read position the same.
        ChetRoomsIdMap readBefore = MMKV.defaultMMKV().decodeParcelable("chetRoomsIdMap1", ChetRoomsIdMap.class);
        EditText input = chat.findViewById(R.id.chat_input);
        input.setText("Hello ");
        // Cursor at the end so the mention lands after "Hello ".
        input.setSelection(input.length());
        // a long press on the friend's avatar mentions the friend
        row(chat, "Hi from " + friend).findViewById(R.id.userHeadImg).performLongClick();
        chat.findViewById(R.id.chat_send).performClick();
        // Waits until the sent message shows, with the mention after "Hello ".
        row(chat, "Hello @");

        // the friend, having read up to the same place, finds the room with 2 unread (the message
        // and the sender's lucky card) and an @, and reads them in the room
        as(friend);
        MMKV.defaultMMKV().encode("chetRoomsIdMap1", readBefore);
        // Built without an intent, the screen holds the room list (recycleView_chetRooms) read
        // below.
        ChatDetailActivity other = Robolectric.buildActivity(ChatDetailActivity.class).setup().visible().get();
        RecyclerView rooms = other.findViewById(R.id.recycleView_chetRooms);
        Until.done(() -> rooms.getChildCount() > 0);
        View first = rooms.getChildAt(0);
        BubbleTextView unread = first.findViewById(R.id.unread_num);
        assertEquals(2, unread.getBubbleNum());
        // a row that has drawn a read room (its badge hidden) shows this room's count when bound again
        unread.setBubbleNum(0);
        // Drawing makes the badge go through its draw path with a count of 0 before the row is
        // bound again.
        unread.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        rooms.getAdapter().bindViewHolder(rooms.getChildViewHolder(first), 0);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.at_me).getVisibility());
        row(other, "Hello @");
    }

    @Test
    public void anInvitationIsAgreedThenRelieved() throws Exception {
        // Room 2 keeps this test's messages apart from the room 1 messages of the other tests.
        say(friend, 2, "Hello from " + friend);
        as(me);
        ChatDetailActivity chat = room(room(2));
        invite(chat, "Hello from " + friend);
        RecyclerView typeList = (RecyclerView) dialog(R.id.closeTypeRecycler);
        Until.done(() -> typeList.getChildCount() > 0);
        // Picks the first close type on offer.
        typeList.getChildAt(0).performClick();
        dialog(R.id.sendDialogCloseBroadcast).performClick();
        // Each state wait is followed by an assert, since Until.done doesn't fail on timeout.
        Until.done(() -> state(me, friend) == 1);
        assertEquals(1, state(me, friend));
        // the room opens again, and there the friend agrees on the invitation's card
        Intent again = started(chat);
        assertEquals(ChatDetailActivity.class.getName(), again.getComponent().getClassName());
        as(friend);
        ChatDetailActivity theirs = room(again);
        // The last row is the invitation card.
        last(theirs).findViewById(R.id.agreeClose).performClick();
        // So dialog() below waits only for the confirm dialog opened by the agree tap.
        ShadowDialog.reset();
        dialog(R.id.sendUpdateDialog).performClick();
        Until.done(() -> state(me, friend) == 2);
        assertEquals(2, state(me, friend));

        // from the friend's own avatar on the agreed card: my close relations, where it is relieved
        ChatDetailActivity reopened = room(started(theirs));
        ShadowDialog.reset();
        last(reopened).findViewById(R.id.userHeadImg).performClick();
        dialog(R.id.intimacy).performClick();
        Intent mine = started(reopened);
        MyIntimacyActivity intimacy = Robolectric.buildActivity(MyIntimacyActivity.class, mine).setup().visible().get();
        RecyclerView rows = intimacy.findViewById(R.id.intimacy_recycler);
        Until.done(() -> rows.getChildCount() > 0);
        // The relation row must show this exact text.
        assertTrue(Launcher.texts(rows).contains("1天"));
        ShadowDialog.reset();
        rows.getChildAt(0).findViewById(R.id.intimacy_relieve).performClick();
        dialog(R.id.sendUpdateDialog).performClick();
        Until.done(() -> state(me, friend) == 3);
        assertEquals(3, state(me, friend));
        // The relieved relation leaves the list.
        Until.done(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getAdapter().getItemCount());
        // nothing left to relieve
        Throwable none = Calls.await(cb -> HttpMethods.getInstance(4).updateCloseState(me, -1, 3, -1, cb)).error;
        assertTrue(none instanceof ApiException);
    }

    @Test
    public void anInvitationIsRefusedForTooFewCoins() throws Exception {
        // A third fresh id, who speaks in room 1 so a row exists to tap.
        String third = "third-" + System.nanoTime();
        say(third, 1, "Third here " + third);
        as(me);
        // the first invitation takes 60 of the new user's 100 coins
        Calls.await(cb -> HttpMethods.getInstance(4).updateCloseState(friend, 1, 1, -1, cb)).value();
        ChatDetailActivity chat = room(room(1));
        invite(chat, "Third here " + third);
        View go = dialog(R.id.sendUpdateDialog);
        // The refusal text sits in the dialog's root view, next to the button.
        assertTrue(Launcher.texts(go.getRootView()).contains("建立亲密关系需要60红包币，余额不足"));
        // Nothing is stored before the button is tapped.
        assertNull(relation(me, third));
        go.performClick();
        assertEquals("com.raldador.youzi.activity.WelfareActivity",
                started(chat).getComponent().getClassName());
        // the server keeps to the same rule
        Throwable refused = Calls.await(cb -> HttpMethods.getInstance(4).updateCloseState(third, 1, 1, -1, cb)).error;
        assertEquals(100002, ((ApiException) refused).getResultCode());
        assertNull(relation(me, third));
    }
}
