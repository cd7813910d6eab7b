/*
 * Opens game pages in WebActivity through GamePageTest, sends the page's "hideloading" call to the
 * admanager interface, then uses the back menu and the page's other entries and checks the
 * intents, services, dialogs and shortcuts they produce. The menu's PopupWindow is reached through
 * reflection on WebActivity's "dialog" field and DialogHelper's "popupWindow" field. Game 1 is a
 * portrait game; game 4 is landscape.
 */
package com.raldador.youzi.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.FeedbackActivity;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.activity.SplashActivity;
import com.raldador.youzi.activity.WebActivity;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.service.MediaRecordService;
import com.raldador.youzi.view.GLLayout_RecMatrix_Left;
import com.raldador.youzi.widget.DialogHelper;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {

    @Before
    public void server() throws Exception {
        // Points the app at the stub server before any page sends a request.
        TestServer.get();
    }

    /** Back on a game opened from the home shows the menu; its view. */
    private static View menu(WebActivity activity) throws Exception {
        // Each call presses back again, so the tests call it once for each menu entry they tap.
        activity.onBackPressed();
        Launcher.settle(300);
        Field helper = WebActivity.class.getDeclaredField("dialog");
        helper.setAccessible(true);
        Field popup = DialogHelper.class.getDeclaredField("popupWindow");
        popup.setAccessible(true);
        // Reflection ties this to the two field names; a rename breaks every test here.
        PopupWindow window = (PopupWindow) popup.get(helper.get(activity));
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private static WebActivity loaded(int id) throws Exception {
        WebActivity activity = GamePageTest.start(GamePageTest.open(id));
        // Ends the loading state the way the page's script would.
        GamePageTest.callJs(activity, "admanager", "hideloading");
        Launcher.settle(3000);
        return activity;
    }

    @Test
    public void exitFromTheMenuGoesBackToTheHome() throws Exception {
        WebActivity activity = loaded(1);
        View menu = menu(activity);
        // the menu recommends the games the server matched to this one
        RecyclerView recommend = menu.findViewById(R.id.rv_recommend);
        // Six games come back as matched to game 1.
        assertEquals(6, recommend.getAdapter().getItemCount());

        menu.findViewById(R.id.ll_setting_five).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecommendedGameInTheMenuOpensInThePage() throws Exception {
        WebActivity activity = loaded(1);
        View menu = menu(activity);
        RecyclerView recommend = menu.findViewById(R.id.rv_recommend);
        // Measuring and laying out the list creates the view holder at position 0, which
        // findViewHolderForAdapterPosition needs.
        recommend.measure(0, 0);
        recommend.layout(0, 0, 1000, 1000);
        recommend.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.appIcon).performClick();

        // Read from the application's shadow, not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        Game other = new Gson().fromJson(next.getStringExtra("gameJson"), Game.class);
        assertNotEquals(1, other.getGameId());
    }

    @Test
    public void forumFeedbackScreenshotAndRecordEntries() throws Exception {
        WebActivity activity = loaded(1);
        ShadowActivity shadow = shadowOf(activity);

        menu(activity).findViewById(R.id.ll_setting_three).performClick();
        Intent forum = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forum.getComponent().getClassName());
        // The forum opens as MainActivity with type 7.
        assertEquals(7, forum.getIntExtra("type", 0));

        menu(activity).findViewById(R.id.ll_setting_four).performClick();
        Intent feedback = shadow.getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(1, feedback.getIntExtra("gameId", 0));

        // the screenshot asks Android for the screen, then the service takes it
        menu(activity).findViewById(R.id.ll_setting_one).performClick();
        // Screen capture asks Android first; the result below is what makes the page start the
        // service.
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        assertEquals(1587, ask.requestCode);
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MediaRecordService.class.getName(), service.getComponent().getClassName());
        // mediaType 1 for the screenshot, 0 for the recording below.
        assertEquals(1, service.getIntExtra("mediaType", -1));

        menu(activity).findViewById(R.id.ll_setting_two).performClick();
        ask = shadow.getNextStartedActivityForResult();
        assertEquals(1586, ask.requestCode);
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(0, service.getIntExtra("mediaType", -1));
    }

    @Test
    public void leavingAVideoHomeGameShowsTheRecommendation() throws Exception {
        // Stored before the page starts, so it reads mainType 1 when it starts.
        MMKV.defaultMMKV().encode("mainType", 1);
        WebActivity activity = loaded(1);
        View more = activity.findViewById(R.id.park_anim);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.moregame_layout).getVisibility());

        long now = SystemClock.uptimeMillis();
        // A DOWN/UP pair at (10, 10) taps the icon.
        more.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        more.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Dialog recommend = ShadowDialog.getLatestDialog();
        assertTrue(recommend.isShowing());

        // its start button opens the recommended game
        recommend.findViewById(R.id.moregame_entergame_02).performClick();
        // The start button also closes the dialog.
        assertTrue(!recommend.isShowing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(1, new Gson().fromJson(next.getStringExtra("gameJson"), Game.class).getGameId());
    }

    @Test
    public void aDesktopShortcutLeadsBackThroughTheSplash() throws Exception {
        WebActivity activity = loaded(1);
        // the game's icon, fetched for the shortcut
        ImageView logo = activity.findViewById(R.id.iv_logo);
        for (int i = 0; i < 50 && !(logo.getDrawable() instanceof BitmapDrawable); i++) {
            Launcher.settle(100);
        }
        // The shortcut entry is tapped only after the icon has loaded, or the loop gave up after 5
        // s.
        menu(activity).findViewById(R.id.ll_setting_zero).performClick();
        Launcher.settle(300);

        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        // Exactly one pinned shortcut, whose intent goes through SplashActivity and carries game
        // 1.
        assertEquals(1, pinned.size());
        Intent launch = pinned.get(0).getIntent();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(1, new Gson().fromJson(launch.getStringExtra("gameJson"), Game.class).getGameId());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theLeftMatrixSlidesInWithTheMatchedGames() throws Exception {
        WebActivity activity = loaded(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recMatrixSwitchLayout).getVisibility());

        ((CheckBox) activity.findViewById(R.id.recMatrixSwitch)).setChecked(true);
        Launcher.settle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.left_matrix).getVisibility());
        ViewGroup content = activity.findViewById(R.id.lyContentLeftMatrix);
        GLLayout_RecMatrix_Left matrix = (GLLayout_RecMatrix_Left) content.getChildAt(0);
        // Four games matched to game 1.
        assertEquals(4, matrix.getDataSize());

        ((CheckBox) activity.findViewById(R.id.recMatrixSwitch)).setChecked(false);
        Launcher.settle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.left_matrix).getVisibility());
    }

    @Test
    public void aGameThatFollowsAnotherInThePageTakesItsOwnOrientationAndMatrix() throws Exception {
        // Built here rather than through GamePageTest.start so the controller stays at hand for
        // newIntent.
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, GamePageTest.open(4)).setup().visible();
        WebActivity activity = page.get();
        Launcher.settle(3000);
        GamePageTest.callJs(activity, "admanager", "hideloading");
        Launcher.settle(3000);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // a portrait game comes to the same page
        page.newIntent(GamePageTest.open(1));
        Launcher.settle(3000);
        GamePageTest.callJs(activity, "admanager", "hideloading");
        Launcher.settle(3000);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // One child only: the new game's matrix replaces the old one rather than adding a second.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.lyContentLeftMatrix)).getChildCount());
    }
}
