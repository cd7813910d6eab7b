/*
 * Tests a note's detail screen against the test server: commenting, replying, liking, following
 * and deleting. Each test logs in a fresh user by a unique did, keeps the returned LoginInfo in
 * MMKV under loginInfo, and loads the discovery notes. Each test sets note before comments reads
 * that note's comment list back. Waits use Until.done on a screen text or a server value, so
 * assertions run only after the expected change is visible.
 */
package com.raldador.youzi.social;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.Until;
import com.raldador.youzi.activity.FindOutDetailActivity;
import com.raldador.youzi.bean.ArticleInfo;
import com.raldador.youzi.bean.CommentInfo;
import com.raldador.youzi.bean.LoginInfo;
import com.seldenix.union.ad.api2.ApiException;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Notes: the detail screen's comments, replies, likes and deletes on the form endpoints. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Discovery notes loaded for the logged-in user; the tests use indexes 0, 1 and 2, so each
     * works on its own note.
     */
    private ArrayList<ArticleInfo> notes;
    /**
     * The note under test; comments reads it, so it must be assigned before the first call.
     */
    private ArticleInfo note;

    @Before
    public void login() throws Exception {
        TestServer.get();
        // nanoTime in the did gives each test a new user with no comments, likes or follows of its
        // own.
        LoginInfo info = Calls.await(cb -> HttpMethods.getInstance(8).queryByDid("notes-" + System.nanoTime(), cb)).value();
        MMKV.defaultMMKV().encode("loginInfo", info);
        notes = Calls.await(cb -> HttpMethods.getInstance(8).getDiscovery(true, cb)).value();
    }

    private ArrayList<CommentInfo> comments() throws Exception {
        // Calls removeNote with the current note's id and returns the comment list the assertions
        // read.
        return Calls.await(cb -> HttpMethods.getInstance(8).removeNote(note.getId(), cb)).value();
    }

    private static void send(FindOutDetailActivity screen, String text) throws Exception {
        EditText input = screen.findViewById(R.id.etCommentContent);
        input.setText(text);
        // The keyboard's send action posts the comment, as a user pressing send would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The wait ends when the field is empty, which the test takes as the send being done;
        // Launcher.settle(300) follows before the caller asserts.
        Until.done(() -> input.getText().length() == 0);
        Launcher.settle(300);
    }

    @Test
    public void aCommentIsAddedRepliedToLikedAndDeleted() throws Exception {
        note = notes.get(0);
        FindOutDetailActivity screen = Robolectric.buildActivity(FindOutDetailActivity.class,
                new Intent().putExtra("article_info", note).putExtra("is_right_out", true)).setup().visible().get();
        // The count text stays empty until the comments first load, so this waits for that before
        // any send.
        Until.done(() -> ((TextView) screen.findViewById(R.id.tvCommentNum)).getText().length() > 0);

        send(screen, "First!");
        assertEquals("共 1 条评论", ((TextView) screen.findViewById(R.id.tvCommentNum)).getText().toString());
        // The counter and the server both show the one new comment.
        assertEquals("First!", comments().get(0).getContent());

        // a tap on the comment answers it
        RecyclerView list = screen.findViewById(R.id.plRecycler);
        // Tapping the first row makes the next send a reply to that comment rather than a new
        // comment.
        list.getChildAt(0).performClick();
        send(screen, "Agreed");
        CommentInfo comment = comments().get(0);
        assertEquals(1, comment.getReply().size());
        // The reply is nested under the comment and points back to it through comment_id.
        assertEquals(comment.getId(), comment.getReply().get(0).getComment_id());

        // the like on the comment's row reaches the server
        View row = list.getChildAt(0);
        row.findViewById(R.id.tvLike).performClick();
        // Polls the server until the like is stored; a failed fetch counts as not yet liked
        // instead of ending the wait.
        Until.done(() -> { try { return comments().get(0).is_like(); } catch (Exception e) { return false; } });
        assertEquals("1", ((TextView) row.findViewById(R.id.tvLike)).getText().toString());
        assertTrue(comments().get(0).is_like());
        assertEquals(1, comments().get(0).getLike_num());

        // onDeleteClick is called directly with the comment as the server now returns it.
        screen.onDeleteClick(comments().get(0));
        Until.done(() -> ((TextView) screen.findViewById(R.id.tvCommentNum)).getText().toString().equals("共 0 条评论"));
        assertTrue(comments().isEmpty());
        assertEquals("共 0 条评论", ((TextView) screen.findViewById(R.id.tvCommentNum)).getText().toString());
    }

    @Test
    public void theNoteLikeAndTheUploaderFollowAreKeptForTheUser() throws Exception {
        note = notes.get(1);
        FindOutDetailActivity screen = Robolectric.buildActivity(FindOutDetailActivity.class,
                new Intent().putExtra("article_info", note).putExtra("is_right_out", true)).setup().visible().get();
        Until.done(() -> ((TextView) screen.findViewById(R.id.tvCommentNum)).getText().length() > 0);
        // The like count from the notes loaded at login, read before the click, so the expected
        // value afterwards is that count plus one.
        int likes = note.getLike_num();
        screen.findViewById(R.id.tvLike).performClick();
        screen.findViewById(R.id.tvFocus).performClick();
        Until.done(() -> ((TextView) screen.findViewById(R.id.tvFocus)).getText().toString().equals("已关注"));
        assertEquals("已关注", ((TextView) screen.findViewById(R.id.tvFocus)).getText().toString());

        // Discovery is fetched again so like and follow are checked as the server kept them, not
        // as the screen shows them.
        ArticleInfo again = ((ArrayList<ArticleInfo>) Calls.await(cb -> HttpMethods.getInstance(8).getDiscovery(true, cb)).value()).get(1);
        assertTrue(again.is_like());
        assertEquals(likes + 1, again.getLike_num());
        assertTrue(again.is_focus());
    }

    @Test
    public void anotherUsersCommentCannotBeDeletedNorAnEmptyOneSent() throws Exception {
        note = notes.get(2);
        int before = comments().size();
        // Added straight through the API; the new comment is expected at the old size's index, the
        // end of the list.
        Calls.await(cb -> HttpMethods.getInstance(8).addNoteComment(note.getId(), "mine", cb)).value();
        String id = comments().get(before).getId();
        // A whitespace-only comment is sent and only awaited; the count below shows it was not
        // stored.
        Calls.await(cb -> HttpMethods.getInstance(8).addNoteComment(note.getId(), "   ", cb));
        assertEquals(before + 1, comments().size());

        LoginInfo other = Calls.await(cb -> HttpMethods.getInstance(8).queryByDid("notes-other-" + System.nanoTime(), cb)).value();
        // A second user replaces loginInfo in MMKV, so the delete below is made by someone other
        // than the comment's author.
        MMKV.defaultMMKV().encode("loginInfo", other);
        Throwable refused = Calls.await(cb -> HttpMethods.getInstance(8).deleteReply(note.getId(), id, "", cb)).error;
        assertTrue(refused instanceof ApiException);
        // The refused delete leaves the comment in place.
        assertEquals(before + 1, comments().size());
    }
}
