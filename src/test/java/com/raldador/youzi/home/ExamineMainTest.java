/*
 * Robolectric tests for ExamineMainActivity against the shared TestServer. The first opens the
 * activity by an explicit class-name intent and checks its discover feed against the server's own
 * answer to the same request. The second stops the server so the first load fails, then restarts
 * it on the same port and checks that the dialog's retry button fills the feed.
 */
package com.raldador.youzi.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.ExamineMainActivity;
import com.raldador.youzi.bean.JsonObjectLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExamineMainTest {

    @Before
    public void server() throws Exception {
        // Each test starts by fetching the shared server; the second test reads its port from this
        // instance before stopping it.
        TestServer.get();
    }

    @Test
    public void theReviewHomeOpensByItsIntentAndShowsTheServersDiscoverFeed() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, "com.raldador.youzi.activity.ExamineMainActivity");
        // Resolving the intent first checks that the package declares the activity under this
        // exact class name.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));

        ExamineMainActivity home = Robolectric.buildActivity(ExamineMainActivity.class, intent).setup().visible().get();
        Launcher.settle(3000);

        // The path repeats the app's own parameters, the sub-channel and the application's random
        // number, so the server returns the list the activity loaded; the expected item is
        // info[0].videos[0].
        JsonObject first = TestServer.getJson("reader/product/v2/discoverList/" + JsonObjectLog.getSubChannel()
                        + "/0/10/" + app.getRandomNumber() + "?index=0&clicked=false")
                .getAsJsonObject().getAsJsonArray("info").get(0).getAsJsonObject()
                .getAsJsonArray("videos").get(0).getAsJsonObject();
        ViewGroup content = home.findViewById(R.id.ll_content_find);
        // The content area holds one child once the feed has loaded.
        assertEquals(1, content.getChildCount());
        assertTrue(Launcher.texts(content).contains(first.getAsJsonObject("video").getAsJsonObject("game").get("name").getAsString()));
    }

    @Test
    public void aFailedLoadOffersARetryThatFillsTheFeedOnceTheServerAnswers() throws Exception {
        int port = TestServer.get().port();
        // Stopping the server before the activity is built makes its first load fail, which should
        // raise the 网络异常 dialog read below.
        TestServer.get().stop();
        ExamineMainActivity home = Robolectric.buildActivity(ExamineMainActivity.class).setup().visible().get();
        Launcher.settle(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Launcher.texts(dialog.getWindow().getDecorView()).contains("网络异常"));

        // Restarting on the saved port lets the retry reach the address the failed load used.
        TestServer.restart(port);
        Launcher.withText(dialog.getWindow().getDecorView(), "重试").performClick();
        Launcher.settle(2000);
        // A successful retry closes the dialog and fills the same content area.
        assertFalse(dialog.isShowing());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.ll_content_find)).getChildCount());
    }
}
