/*
 * Robolectric tests of the feedback paths and the about page. They cover the app feedback form
 * reached from the mine tab, the game variant opened with a type and game id, and the
 * FeedbackDialog activity with preset reasons. Each sending test counts the server's
 * _debug/feedback records before and after the tap. It expects exactly one new record, or none,
 * and reads the last record as the one just sent, so records left by other tests do not matter.
 * The about test only follows intents, checking the privacy page's target and extras.
 */
package com.raldador.youzi.home;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.AboutUsActivity;
import com.raldador.youzi.activity.FeedbackActivity;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.activity.WebComActivity;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.widget.FeedbackDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    /**
     * Returns every feedback record the server holds; the tests compare its size around a
     * submission rather than its absolute length.
     */
    private static JsonArray feedbacks() throws Exception {
        return TestServer.getJson("_debug/feedback").getAsJsonArray();
    }

    @Test
    public void feedbackOnTheAppReachesTheServerWhichThanksForIt() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // tapMenu switches to the mine tab and clicks the 意见反馈 tile; the intent that tap started
        // is then given to a fresh FeedbackActivity.
        MineTabTest.tapMenu(home, "意见反馈");
        Intent intent = shadowOf(home).getNextStartedActivity();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        assertEquals("意见反馈", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());

        int before = feedbacks().size();
        ((EditText) form.findViewById(R.id.user_name)).setText("  Loading takes long  ");
        // The counter shows the raw length, spaces included: 2 leading, 18 for the text and 2
        // trailing make 22, out of a limit of 200.
        assertEquals("22/200", ((TextView) form.findViewById(R.id.text_number)).getText().toString());
        ((EditText) form.findViewById(R.id.eidt_phone)).setText("13800000000");
        form.findViewById(R.id.sure).performClick();
        Launcher.settle(1000);

        JsonArray kept = feedbacks();
        assertEquals(before + 1, kept.size());
        JsonObject f = kept.get(kept.size() - 1).getAsJsonObject();
        // The server received the text trimmed, so the spaces counted above are stripped before
        // sending.
        assertEquals("Loading takes long", f.get("suggest").getAsString());
        assertEquals("13800000000", f.get("contact").getAsString());
        // The form was opened with no game id, and the server stored -1 as its gid.
        assertEquals(-1, f.get("gid").getAsInt());
        // The toast echoes the server's running count, which the test expects to equal the list
        // size after this record was added.
        assertEquals("反馈已收到（第" + kept.size() + "条），感谢您的支持", ShadowToast.getTextOfLatestToast());
        // A successful send closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        // type 2 with gameId 3 opens the game variant, which has its own title.
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("type", 2).putExtra("gameId", 3))
                .setup().get();
        assertEquals("游戏反馈", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        int before = feedbacks().size();
        ((EditText) form.findViewById(R.id.user_name)).setText("   ");
        // A text of only spaces is treated as empty, so nothing reaches the server and the form
        // stays open with a prompt.
        form.findViewById(R.id.sure).performClick();
        Launcher.settle(500);

        assertEquals(before, feedbacks().size());
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theGameFeedbackDialogSendsThePickedReasonForItsGame() throws Exception {
        // FeedbackDialog is built as an activity here and takes the game id as the String extra
        // gid, which the server stores as the number 5.
        FeedbackDialog dialog = Robolectric.buildActivity(FeedbackDialog.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackDialog.class).putExtra("gid", "5")).setup().get();
        TextView sure = dialog.findViewById(R.id.text_sure);
        // The confirm button stays disabled until a reason is picked.
        assertFalse(sure.isEnabled());
        dialog.findViewById(R.id.radio_4).performClick();
        assertTrue(sure.isEnabled());

        int before = feedbacks().size();
        sure.performClick();
        Launcher.settle(1000);
        JsonArray kept = feedbacks();
        assertEquals(before + 1, kept.size());
        JsonObject f = kept.get(kept.size() - 1).getAsJsonObject();
        assertEquals(5, f.get("gid").getAsInt());
        // The text sent as suggest is the label of the picked radio_4 option.
        assertEquals("游戏无法正常运行", f.get("suggest").getAsString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensThePrivacyPolicy() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        MineTabTest.tapMenu(home, "关于我们");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本 "));
        about.findViewById(R.id.tv_privacy_policy).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebComActivity.class.getName(), page.getComponent().getClassName());
        // The privacy URL and title reach WebComActivity as extras under its PageUrl and PageTitle
        // keys.
        assertEquals(CommonUtil.getPrivacyPolicyUrl(about), page.getStringExtra(WebComActivity.PageUrl));
        assertEquals("隐私政策", page.getStringExtra(WebComActivity.PageTitle));
    }
}
