/*
 * Exercises posting under Robolectric: writing a post with a gallery picture and a topic, posting
 * a game screenshot, replying and liking, the messages those leave for the author, the home forum
 * tab, and refusing an empty post. Tests act as a new did stored under "umid" and click through
 * PostActivity, PlayerInfoActivity, PostDetailActivity and MainActivity. They then check the same
 * data through HttpMethods queries waited on with Calls.await. Uploaded pictures are fetched back
 * from TestServer's url plus the post's image path and compared byte for byte.
 */
package com.raldador.youzi.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.Until;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.activity.PlayerInfoActivity;
import com.raldador.youzi.activity.PostActivity;
import com.raldador.youzi.activity.PostDetailActivity;
import com.raldador.youzi.bean.EventMediaRecord;
import com.raldador.youzi.bean.GameForum;
import com.raldador.youzi.bean.MsgList;
import com.raldador.youzi.bean.PostBean;
import com.raldador.youzi.bean.PostDetail;
import com.raldador.youzi.bean.TaskInfo;
import com.raldador.youzi.util.TaskUtil;
import com.seldenix.union.ad.api2.ApiException;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posts: written with a picture and a topic, listed by the author, then detailed, answered and liked. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    /**
     * Did of the author each test writes as, unique per run through System.nanoTime.
     */
    private String me;

    @Before
    public void user() throws Exception {
        TestServer.get();
        me = "posts-" + System.nanoTime();
        MMKV.defaultMMKV().encode("umid", me);
    }

    @Test
    public void aPostIsSavedThenListedAndDetailedWithItsReplyAndLike() throws Exception {
        PostActivity write = Robolectric.buildActivity(PostActivity.class).setup().visible().get();
        ((EditText) write.findViewById(R.id.edit_post)).setText("My best run");
        // a picture from the gallery
        File picture = File.createTempFile("shot", ".png");
        // Four known bytes are written so the uploaded copy can be compared exactly later on.
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        // Tapping the picture area starts a pick for result; the next lines check it is
        // ACTION_GET_CONTENT and answer it with the temp file's uri.
        write.findViewById(R.id.img_video_bg).performClick();
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // a hot topic
        write.findViewById(R.id.tv_post_topic).performClick();
        // The topic dialog opens only after its topics load, so the wait is for any dialog to
        // exist.
        Until.done(() -> ShadowDialog.getLatestDialog() != null);
        Dialog topics = ShadowDialog.getLatestDialog();
        RecyclerView topicList = topics.findViewById(R.id.recycler_view_topic);
        // The dialog's list gets no layout pass in the test, so it is measured and laid out to 600
        // by 600 by hand to create the child that is clicked.
        topicList.measure(0, 0);
        topicList.layout(0, 0, 600, 600);
        topicList.getChildAt(0).performClick();
        // Picking the first topic shows it with a leading #; the stored topicName has none.
        assertEquals("#Tips and tricks", ((TextView) write.findViewById(R.id.tv_post_topic)).getText().toString());

        write.findViewById(R.id.bt_post).performClick();
        Until.done(write::isFinishing);
        // 发布成功 is the toast shown once the post is accepted.
        assertEquals("发布成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        GameForum mine = Calls.await(cb -> HttpMethods.getInstance(4).queryPostList(null, 1, 10, me, 0, cb)).value();
        assertEquals(1, mine.getTotal());
        PostBean post = mine.getList().get(0);
        assertEquals("My best run", post.getText());
        assertEquals("Tips and tricks", post.getTopicName());
        // the picture's bytes are kept as sent, and served from the post's path
        try (java.io.InputStream in = new java.net.URL(TestServer.get().url() + post.getImages()).openStream()) {
            // The served bytes must equal the four written, so the file was stored unchanged.
            org.junit.Assert.assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
        }
        // The list across all authors puts this post first.
        GameForum all = Calls.await(cb -> HttpMethods.getInstance(4).queryPosts(null, 1, 10, 0, cb)).value();
        assertEquals(post.getPostId(), all.getList().get(0).getPostId());

        // my page lists it; a tap opens its detail
        PlayerInfoActivity page = Robolectric.buildActivity(PlayerInfoActivity.class,
                new Intent().putExtra("playerId", me)).setup().visible().get();
        RecyclerView posts = page.findViewById(R.id.player_posts);
        // More than one child is needed: row 0 is the 全部动态（1） header and row 1 is the post.
        Until.done(() -> posts.getChildCount() > 1);
        assertTrue(Launcher.texts(posts).contains("全部动态（1）"));
        // The row joins topic and text as "#Tips and tricks My best run".
        assertTrue(Launcher.texts(posts).contains("#Tips and tricks My best run"));
        posts.getChildAt(1).performClick();
        // The page opens the detail for result, so the intent comes from
        // getNextStartedActivityForResult.
        Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().visible().get();
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        Until.done(() -> rows.getChildCount() > 0);
        assertTrue(Launcher.texts(rows).contains("#Tips and tricks My best run"));

        ((EditText) detail.findViewById(R.id.reply_content)).setText("Nice one");
        // Sending adds the reply to the detail list; the wait is for its text to appear.
        detail.findViewById(R.id.send).performClick();
        Until.done(() -> Launcher.texts(rows).contains("Nice one"));
        // Row 0 is the post itself; liking it marks its like icon selected.
        rows.getChildAt(0).findViewById(R.id.like_img).performClick();
        Until.done(() -> rows.getChildAt(0).findViewById(R.id.like_img).isSelected());
        assertTrue(Launcher.texts(rows).contains("Nice one"));
        // The detail records a result carrying position 1, the row it was opened from.
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("position", -1));

        // On the server: one reply with that text, one up vote that is mine, and a discuss count
        // of 1.
        PostDetail saved = Calls.await(cb -> HttpMethods.getInstance(4).queryPostDetail(null, 1, 10, post.getPostId(), me, cb)).value();
        assertEquals(1, saved.getTotal());
        assertEquals("Nice one", saved.getList().get(0).getText());
        assertEquals(1, saved.getPost().getUp());
        assertTrue(saved.getPost().isMyUp());
        assertEquals(1, saved.getPost().getDiscuss());
        // the post counts for the novice task of publishing one
        TaskInfo tasks = Calls.await(cb -> HttpMethods.getInstance(4).getActivities(List.of(4), false, cb)).value();
        // getTaskType must return -1 for task 14 once a post has been published.
        assertEquals(-1, new TaskUtil(detail).getTaskType(tasks, 14));
        // only the activity type asked for comes back
        assertTrue(tasks.getTasks().stream().allMatch(t -> t.getActivityType() == 4));

        // a reply answered across a reload of the list (a like) goes under that reply
        rows.getChildAt(1).performClick();
        // Row 1 is chosen as the reply to answer, then liked, which reloads the list before the
        // answer is sent; the answer must still go under that reply.
        rows.getChildAt(1).findViewById(R.id.like_img).performClick();
        Until.done(() -> rows.getChildAt(1).findViewById(R.id.like_img).isSelected());
        ((EditText) detail.findViewById(R.id.reply_content)).setText("Thanks");
        detail.findViewById(R.id.send).performClick();
        // No view shows the nested answer to wait on, so the test settles 2000 ms and checks the
        // server's copy.
        Launcher.settle(2000);
        PostDetail answered = Calls.await(cb -> HttpMethods.getInstance(4).queryPostDetail(null, 1, 10, post.getPostId(), me, cb)).value();
        // Thanks is stored as the first reply under the first top-level reply, not as a new
        // top-level one.
        assertEquals("Thanks", answered.getList().get(0).getReplies().get(0).getText());
    }

    @Test
    public void aScreenshotFromAGameIsPostedWithThatGame() throws Exception {
        File shot = File.createTempFile("record_", ".png");
        Files.write(shot.toPath(), new byte[]{9, 8, 7});
        EventMediaRecord record = new EventMediaRecord();
        // A screenshot record of media type 1 pointing at the temp file, passed with the related
        // game's name and id as the extras PostActivity reads.
        record.setMediaType(1);
        record.setFilePath(shot.getAbsolutePath());
        Intent fromGame = new Intent().putExtra("eventMediaRecord", record)
                .putExtra("relatedGameName", "Star Merge").putExtra("relatedGameId", 1);
        PostActivity write = Robolectric.buildActivity(PostActivity.class, fromGame).setup().visible().get();
        // The related game is shown as 关联游戏：Star Merge before anything is posted.
        assertEquals("关联游戏：Star Merge", ((TextView) write.findViewById(R.id.tv_post_game)).getText().toString());
        // No text is entered, yet the post is accepted, carrying the screenshot and the game.
        write.findViewById(R.id.bt_post).performClick();
        Until.done(write::isFinishing);

        PostBean post = ((GameForum) Calls.await(cb -> HttpMethods.getInstance(4).queryPostList(null, 1, 10, me, 0, cb)).value())
                .getList().get(0);
        // The stored post links the game by name, and its image serves the three bytes written.
        assertEquals("Star Merge", post.getGame().getName());
        try (java.io.InputStream in = new java.net.URL(TestServer.get().url() + post.getImages()).openStream()) {
            org.junit.Assert.assertArrayEquals(new byte[]{9, 8, 7}, in.readAllBytes());
        }
    }

    @Test
    public void anotherUsersReplyAndLikeLeaveTheAuthorMessages() throws Exception {
        // Creates my post straight through the API with text Hello and the other fields empty or
        // 0.
        PostBean post = Calls.await(cb -> HttpMethods.getInstance(4).addPost(me, 0, "Hello", "", "", 0, "", 0, "", cb)).value();
        // The umid is switched to a new did for the reply and like, and set back to me before
        // reading my messages.
        MMKV.defaultMMKV().encode("umid", "posts-other-" + System.nanoTime());
        Calls.await(cb -> HttpMethods.getInstance(4).addReply("", 1, post.getPostId(), 0, 0, me, "", "Hi back", "", 0, "", cb)).value();
        Calls.await(cb -> HttpMethods.getInstance(4).addPostReply(me, me, post.getPostId(), "", -1L, "", 0, false, cb)).value();
        MMKV.defaultMMKV().encode("umid", me);
        MsgList messages = Calls.await(cb -> HttpMethods.getInstance(4).fetchMessages(0, cb)).value();
        // The like, made last, is at index 0, and the reply at index 1 quotes its text.
        assertEquals("New like", messages.getList().get(0).getTitle());
        assertEquals("New reply", messages.getList().get(1).getTitle());
        assertTrue(messages.getList().get(1).getIntro().endsWith("replied: Hi back"));
    }

    @Test
    public void theHomesForumTabListsAnotherUsersPostAndOpensTheWriter() throws Exception {
        // A post by another did is created first so the forum tab shows someone else's post.
        String other = "posts-other-" + System.nanoTime();
        MMKV.defaultMMKV().encode("umid", other);
        Calls.await(cb -> HttpMethods.getInstance(4).addPost(other, 0, "Hello " + other, "", "", 0, "", 0, "", cb)).value();
        MMKV.defaultMMKV().encode("umid", me);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        home.findViewById(R.id.tab_forum).performClick();
        RecyclerView posts = home.findViewById(R.id.forum_posts);
        // The forum list fills after its request returns; the wait is for the other user's text.
        Until.done(() -> Launcher.texts(posts).contains("Hello " + other));
        // a tap on the author opens their page
        posts.getChildAt(1).findViewById(R.id.headImg).performClick();
        assertEquals(other, shadowOf(home).getNextStartedActivity().getStringExtra("playerId"));
        // a post written from there shows in the square on return
        home.findViewById(R.id.writePostBtn).performClick();
        // The writer is opened for result, so its intent is taken from the result queue.
        Intent writeIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PostActivity.class.getName(), writeIntent.getComponent().getClassName());
        PostActivity write = Robolectric.buildActivity(PostActivity.class, writeIntent).setup().visible().get();
        ((EditText) write.findViewById(R.id.edit_post)).setText("Written from the forum");
        write.findViewById(R.id.bt_post).performClick();
        Until.done(write::isFinishing);
        // Robolectric does not pass the writer's result back on its own, so it is handed to home
        // with the writer's result code; the forum then shows the new post.
        shadowOf(home).receiveResult(writeIntent, shadowOf(write).getResultCode(), null);
        Until.done(() -> Launcher.texts(posts).contains("Written from the forum"));
        assertTrue(Launcher.texts(posts).contains("Written from the forum"));
    }

    @Test
    public void anEmptyPostIsNotSent() throws Exception {
        // Not made visible; only the click, the toast and finishing are checked.
        PostActivity write = Robolectric.buildActivity(PostActivity.class).setup().get();
        write.findViewById(R.id.bt_post).performClick();
        // A refusal leaves nothing to wait for, so the test settles 300 ms before reading the
        // toast.
        Launcher.settle(300);
        // 请输入内容 asks for content, and the screen stays open.
        assertEquals("请输入内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        // The server refuses whitespace-only text as well, with an ApiException, and my post count
        // stays 0.
        Throwable refused = Calls.await(cb -> HttpMethods.getInstance(4).addPost(me, 0, " ", "", "", 0, "", 0, "", cb)).error;
        assertTrue(refused instanceof ApiException);
        GameForum mine = Calls.await(cb -> HttpMethods.getInstance(4).queryPostList(null, 1, 10, me, 0, cb)).value();
        assertEquals(0, mine.getTotal());
    }
}
