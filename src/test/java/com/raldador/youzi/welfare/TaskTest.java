/*
 * Exercises TaskUtil and the sign-in, debris, account-record and main screens against the test
 * server. @Before subscribes to TaskInfo posts on the RxBus and collects them in posted, so checks
 * read the newest task list through last(); @After unsubscribes. Tests report progress with
 * updateTask(1, -1, 0L) and claim with startTask(id). They then compare the posted task state with
 * the server's currency, adNumber and ledger, and with the toasts shown. Task 311 is paid after
 * one update, 312 is unfinished with no progress and is claimed after three, and 200 carries the
 * sign-in day's prize.
 */
package com.raldador.youzi.welfare;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.Until;
import com.raldador.youzi.activity.AccountSerialActivity;
import com.raldador.youzi.activity.DebrisActivity;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.activity.SignActivity;
import com.raldador.youzi.bean.Account;
import com.raldador.youzi.bean.TaskInfo;
import com.raldador.youzi.util.RxBus;
import com.raldador.youzi.util.TaskUtil;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /**
     * Every TaskInfo posted on the bus during a test, in arrival order.
     */
    private final List<TaskInfo> posted = new ArrayList<>();
    private Subscription subscription;

    @Before
    public void server() throws Exception {
        TestServer.get();
        // The subscription is kept so @After can end it once the test is over.
        subscription = RxBus.getDefault().toObservable(TaskInfo.class).subscribe(posted::add);
    }

    @After
    public void stop() {
        subscription.unsubscribe();
    }

    /**
     * Throws IndexOutOfBoundsException when nothing has been posted yet, so callers settle after a
     * load before calling it.
     */
    private TaskInfo last() {
        return posted.get(posted.size() - 1);
    }

    /**
     * Walks tasks, then task groups, then tasks in order, and returns the first match or null.
     * Callers dereference the result directly, so an absent id shows up as a NullPointerException.
     */
    private static TaskInfo.TaskVosBean task(TaskInfo info, int id) {
        for (TaskInfo.TasksBean tasks : info.getTasks()) {
            for (TaskInfo.TaskItem item : tasks.getTaskVos()) {
                for (TaskInfo.TaskVosBean task : item.getTaskVos()) {
                    if (task.getId() == id) {
                        return task;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void aWatchedVideoFinishesTheTaskAndItsClaimAddsTheCoinsTheServerComputed() throws Exception {
        Activity host = Robolectric.buildActivity(SignActivity.class).setup().get();
        TaskUtil tasks = new TaskUtil(host);
        tasks.loadTasks();
        Launcher.settle(1500);
        TaskInfo.TaskVosBean video = task(last(), 311);
        assertFalse(video.isComplete());
        // The prize is read from the server's own list before claiming, so the test follows
        // whatever amount the server sends.
        int coins = video.getPrizes().get(0).getParameter();
        int before = Screens.user().get("currency").getAsInt();

        // One unit of progress completes 311 without paying it (isOffer stays false), and the
        // server counts one ad.
        tasks.updateTask(1, -1, 0L);
        Launcher.settle(1500);
        assertTrue(task(last(), 311).isComplete());
        assertFalse(task(last(), 311).isOffer());
        assertEquals(1, Screens.user().get("adNumber").getAsInt());

        // Claiming marks the task offered and posts an offer prize equal to the one read earlier.
        // For example, a 10-coin prize on a balance of 100 gives 110 and a ledger entry "Watch
        // videos" of 10.
        tasks.startTask(311);
        Launcher.settle(1500);
        assertTrue(task(last(), 311).isOffer());
        assertEquals(coins, (int) last().getOfferPrizes().get(0).getParameter());
        JsonObject user = Screens.user();
        assertEquals(before + coins, user.get("currency").getAsInt());
        JsonArray ledger = user.getAsJsonArray("ledger");
        JsonObject entry = ledger.get(ledger.size() - 1).getAsJsonObject();
        assertEquals("Watch videos", entry.get("name").getAsString());
        assertEquals(coins, entry.get("number").getAsInt());
        // the new balance is kept for the screens that show it
        assertEquals(Integer.valueOf(before + coins), MMKV.defaultMMKV().decodeParcelable("account", Account.class).getCurrency());

        // the record shows it
        AccountSerialActivity serial = Robolectric.buildActivity(AccountSerialActivity.class).setup().visible().get();
        Launcher.settle(1500);
        // Laid out so the record list's rows exist before their texts are searched.
        Screens.layout(serial.getWindow().getDecorView());
        // tv_my_cash shows the new balance as bare digits, and a list row shows "+coins 红包币" with
        // the task name.
        assertEquals(String.valueOf(before + coins), ((TextView) serial.findViewById(R.id.tv_my_cash)).getText().toString());
        assertNotNull(Launcher.withText(serial.getWindow().getDecorView(), "+" + coins + " 红包币"));
        assertNotNull(Launcher.withText(serial.getWindow().getDecorView(), "Watch videos"));
    }

    @Test
    public void anUnfinishedTaskIsNotPaidAndATaskIsPaidOnce() throws Exception {
        Activity host = Robolectric.buildActivity(SignActivity.class).setup().get();
        TaskUtil tasks = new TaskUtil(host);
        Launcher.settle(1000);
        int before = Screens.user().get("currency").getAsInt();

        // Claiming a task with no progress must pay nothing and toast. The wait goes through
        // Until.done on that text instead of a fixed settle.
        tasks.startTask(312);
        Until.done(() -> "task not complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("task not complete", ShadowToast.getTextOfLatestToast());

        tasks.updateTask(1, -1, 0L);
        Launcher.settle(1000);
        // The first claim of 311 pays. The second must toast "already received", and the balance
        // rises by exactly one prize.
        tasks.startTask(311);
        Launcher.settle(1000);
        tasks.startTask(311);
        Until.done(() -> "already received".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("already received", ShadowToast.getTextOfLatestToast());
        assertEquals(before + task(last(), 311).getPrizes().get(0).getParameter(), Screens.user().get("currency").getAsInt());
    }

    @Test
    public void signingInPaysTheDayOnceAndTheScreenShowsTheStreak() throws Exception {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        Launcher.settle(1000);
        int before = Screens.user().get("currency").getAsInt();

        // The first sign-in sets the streak text to one day and pays task 200's first prize. It
        // also sets the activity result to RESULT_OK.
        sign.findViewById(R.id.btSign).performClick();
        Launcher.settle(1000);
        assertEquals("已连续签到1天", ((TextView) sign.findViewById(R.id.signDays)).getText().toString());
        int day1 = task(last(), 200).getPrizes().get(0).getParameter();
        assertEquals(before + day1, Screens.user().get("currency").getAsInt());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(sign).getResultCode());

        // A second sign-in on the same day only toasts; the balance stays at before + day1.
        sign.findViewById(R.id.btSign).performClick();
        Launcher.settle(1000);
        assertEquals("already signed in today", ShadowToast.getTextOfLatestToast());
        assertEquals(before + day1, Screens.user().get("currency").getAsInt());
    }

    @Test
    public void aPieceWonWithATaskShowsOnTheDebrisPage() throws Exception {
        Activity host = Robolectric.buildActivity(SignActivity.class).setup().get();
        TaskUtil tasks = new TaskUtil(host);
        // Three progress updates before claiming 312. Each update gets its own settle.
        for (int i = 0; i < 3; i++) {
            tasks.updateTask(1, -1, 0L);
            Launcher.settle(500);
        }
        tasks.startTask(312);
        Launcher.settle(1000);
        // The second offer prize of the claim must have activity type 6. The debris page then
        // shows "1/10" and "0/5".
        assertEquals(6, (int) last().getOfferPrizes().get(1).getActivityType());

        DebrisActivity debris = Robolectric.buildActivity(DebrisActivity.class).setup().visible().get();
        Launcher.settle(1000);
        Screens.layout(debris.getWindow().getDecorView());
        assertNotNull(Launcher.withText(debris.getWindow().getDecorView(), "1/10"));
        assertNotNull(Launcher.withText(debris.getWindow().getDecorView(), "0/5"));
    }

    @Test
    public void theMineTabsBoxOpensTheDaysBoxesInTurnUntilNoneIsLeft() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Calls.await(cb -> HttpMethods.getInstance(4).getSplash(cb));
        int before = Screens.user().get("currency").getAsInt();
        main.doBoxTask();
        Launcher.settle(1500);
        // The box is the last task group of the newest list. Its first inner group holds the day's
        // boxes, and index k is the prize of the k-th opening.
        TaskInfo.TasksBean box = last().getTasks().get(last().getTasks().size() - 1);
        int first = box.getTaskVos().get(0).getTaskVos().get(0).getPrizes().get(0).getParameter();
        // The first opening shows a dialog containing "+first" and pays it on the server.
        assertNotNull(Launcher.withText(Screens.latestDialog(), "+" + first));
        assertEquals(before + first, Screens.user().get("currency").getAsInt());

        int sum = first;
        // k runs from 1 to total - 1 to open the remaining boxes. For example, with total 3, boxes
        // 1 and 2 are opened and their prizes are added to first.
        for (int k = 1; k < box.getTotal(); k++) {
            main.doBoxTask();
            Launcher.settle(1000);
            sum += box.getTaskVos().get(0).getTaskVos().get(k).getPrizes().get(0).getParameter();
        }
        assertEquals(before + sum, Screens.user().get("currency").getAsInt());
        // One more press with no box left shows the "我知道了" dialog and pays nothing.
        main.doBoxTask();
        Launcher.settle(1000);
        assertNotNull(Launcher.withText(Screens.latestDialog(), "我知道了"));
        assertEquals(before + sum, Screens.user().get("currency").getAsInt());
    }
}
