/*
 * Tests the lottery wheel, the server's draw rules and the prize path from a drawn activity to the
 * bag. The wheel is a web page inside an X5 WebView; page digs out the platform WebView beneath it
 * so Robolectric's ShadowWebView can report loaded URLs and registered JavaScript interfaces. js
 * plays the part of the page's script by invoking a no-argument method of the admanager bridge
 * through reflection. Answers to the page arrive as javascript: URLs, so the last loaded URL is
 * what the tests read. dialogWith, row and text find showing dialogs, laid-out list rows and
 * texts.
 */
package com.raldador.youzi.lottery;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.AwardAreaActivity;
import com.raldador.youzi.activity.AwardDetailsActivity;
import com.raldador.youzi.activity.BagListActivity;
import com.raldador.youzi.activity.BagListDetailsActivity;
import com.raldador.youzi.activity.LotteryActivity;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.bean.ActIndex;
import com.raldador.youzi.bean.LotteryNoRecord;
import com.seldenix.union.ad.api2.ApiException;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    /**
     * New for every test so each test starts with a new user's lottery chances.
     */
    private String did;

    @Before
    public void freshUser() throws Exception {
        TestServer.get();
        did = "lottery-" + UUID.randomUUID();
        // Stored as umid in MMKV; ExchangeTest.user later reads the server's entry for this same
        // id.
        MMKV.defaultMMKV().encode("umid", did);
    }

    private static ShadowWebView page(LotteryActivity lottery) {
        RelativeLayout container = lottery.findViewById(R.id.web_container);
        // The container's first child is the X5 WebView, and that view's first child is the
        // platform WebView whose shadow is returned; any other view tree makes the casts throw.
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) container.getChildAt(0);
        return shadowOf((android.webkit.WebView) x5.getChildAt(0));
    }

    /** What the wheel's script does: calls a method of the "admanager" object. */
    private static void js(ShadowWebView page, String method) throws Exception {
        Object bridge = page.getJavascriptInterface("admanager");
        // getMethod finds only public methods with no parameters, so a bridge method that takes
        // arguments cannot be called this way; setAccessible lets it be invoked even if the
        // bridge's class is not public.
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
        // Launcher.settle follows every bridge call, before the test reads the page or its
        // dialogs.
        Launcher.settle(1500);
    }

    private static Dialog dialogWith(int id) {
        // Only dialogs still showing count, and the first one containing the view wins; this tells
        // the number dialog and the records dialog apart even after several have been shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    private static View row(RecyclerView list, int position) {
        // Exact 720 by 1280 specs give the list a real size, so layout places rows and
        // findViewHolderForAdapterPosition finds the holder instead of returning null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theWheelDrawsANumberThatTheServerRecordsAndTheRecordsShow() throws Exception {
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().visible().get();
        ShadowWebView page = page(lottery);
        // The wheel is loaded from a path under the test server's URL, with a d query parameter
        // after it.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl()
                .startsWith(TestServer.get().url() + "cdn.lottery-host.example/gc/lottery1/index.html?d="));
        // the stub serves the wheel, whose script talks to the "admanager" bridge
        try (java.io.InputStream in = new URL(TestServer.get().url() + "cdn.lottery-host.example/gc/lottery1/index.html").openStream()) {
            // The page is fetched straight from the test server to confirm its script calls both
            // bridge methods that js invokes below.
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(html.contains("admanager.getClickNum()") && html.contains("admanager.onLottery()"));
        }

        // a spin before the page has asked for the running activity draws nothing
        js(page, "onLottery");

        // the page asks for the chances left: the running activity and one chance
        js(page, "getClickNum");
        // getClickNum makes the title show the running activity and answers the page with one
        // chance through setClickNum.
        assertEquals("Lucky draw, round 2", text(lottery.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("javascript:setClickNum(1)", page.getLastLoadedUrl());

        // the wheel is spun: the server gives a number and spends the chance
        js(page, "onLottery");
        // The number from the tvNumber dialog must be the first entry in the server's lotteryNos,
        // so the early spin stored nothing; the chance count falls to 0 on both the server and the
        // page.
        String number = text(dialogWith(R.id.tvNumber).getWindow().getDecorView(), R.id.tvNumber);
        JsonObject user = ExchangeTest.user(did);
        assertEquals(0, user.get("lotteryNumber").getAsInt());
        assertEquals(number, user.getAsJsonArray("lotteryNos").get(0).getAsJsonObject().get("lotteryNo").getAsString());
        assertEquals("javascript:setClickNum(0)", page.getLastLoadedUrl());

        // the records list the number
        lottery.findViewById(R.id.tvRecord).performClick();
        Launcher.settle(1500);
        // tvRecord opened a dialog whose list holds the user's drawn numbers; one spin gives one
        // row.
        RecyclerView records = dialogWith(R.id.recyclerview).findViewById(R.id.recyclerview);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals(number, text(row(records, 0), R.id.tvLotteryNo));
    }

    @Test
    public void aSerialNumberIsDrawnOnceAndChancesAndRunningActivitiesAreChecked() throws Exception {
        // getActIndex gives the running activity's id and the user's chances; a new user starts
        // with one.
        ActIndex index = Calls.await(cb -> HttpMethods.getInstance(4).getActIndex(false, cb)).value();
        int act = index.getActivityId();
        assertEquals(Integer.valueOf(1), index.getLotteryNumber());

        LotteryNoRecord.LotteryNo first = Calls.await(cb -> HttpMethods.getInstance(4).drawLottery(act, "sn-1", cb)).value();
        // the same serial again (a retry) gives the same number and spends nothing
        LotteryNoRecord.LotteryNo again = Calls.await(cb -> HttpMethods.getInstance(4).drawLottery(act, "sn-1", cb)).value();
        // Repeating serial sn-1 returns the first number and the server still holds one entry, so
        // a repeated serial spends no second chance.
        assertEquals(first.getLotteryNo(), again.getLotteryNo());
        assertEquals(1, ExchangeTest.user(did).getAsJsonArray("lotteryNos").size());

        Calls noChance = Calls.await(cb -> HttpMethods.getInstance(4).drawLottery(act, "sn-2", cb));
        // A new serial with no chances left is refused with an ApiException carrying the server's
        // message.
        assertTrue(noChance.error instanceof ApiException);
        assertEquals("no lottery chances left", noChance.error.getMessage());

        // round 3 has not started
        Calls notRunning = Calls.await(cb -> HttpMethods.getInstance(4).drawLottery(3, "sn-3", cb));
        // Activity 3 is refused by id even though its serial is new.
        assertEquals("activity not running: 3", notRunning.error.getMessage());

        LotteryNoRecord record = Calls.await(cb -> HttpMethods.getInstance(4).getLotteryNoRecord(act, cb)).value();
        // The record holds only the first draw; none of the refused draws were stored.
        assertEquals(1, record.getLotteryNoList().size());
        assertEquals(first.getLotteryNo(), record.getLotteryNoList().get(0).getLotteryNo());
    }

    @Test
    public void aDrawnActivityShowsTheWinAndItsClaimOpensTheBag() throws Exception {
        // A draw is made in activity 4, then the debug endpoint closes that activity so the
        // screens below have results to show.
        LotteryNoRecord.LotteryNo mine = Calls.await(cb -> HttpMethods.getInstance(4).drawLottery(4, "sn-w", cb)).value();
        HttpURLConnection close = (HttpURLConnection) new URL(TestServer.get().url() + "_debug/lottery/4/close").openConnection();
        close.setRequestMethod("POST");
        // getResponseCode sends the POST; 200 is required before any screen is built.
        assertEquals(200, close.getResponseCode());

        // the prize area: the drawn activity is among the results, won
        AwardAreaActivity area = Robolectric.buildActivity(AwardAreaActivity.class).setup().visible().get();
        Launcher.settle(1500);
        ((RadioButton) area.findViewById(R.id.rb_result)).setChecked(true);
        // rb_result was checked to switch the area to results, where the drawn activity is row 0.
        View drawn = row(area.findViewById(R.id.rl_list), 0);
        assertEquals("Weekend draw", text(drawn, R.id.activity_title));
        assertEquals("已中奖", text(drawn, R.id.activity_status));
        drawn.findViewById(R.id.activity_detail).performClick();
        Intent toDetails = shadowOf(area).getNextStartedActivity();
        // The detail click starts AwardDetailsActivity, and that intent is reused to build the
        // details screen.
        assertEquals(AwardDetailsActivity.class.getName(), toDetails.getComponent().getClassName());

        // its details: the number won a first prize
        AwardDetailsActivity details = Robolectric.buildActivity(AwardDetailsActivity.class, toDetails).setup().visible().get();
        Launcher.settle(1500);
        assertEquals("已中奖", text(details.getWindow().getDecorView(), R.id.status_text));
        // The win text repeats the user's own number and a count of one winner.
        assertEquals("开奖号码：" + mine.getLotteryNo() + "，共1人中奖", text(details.getWindow().getDecorView(), R.id.win_info_text));
        View entry = row(details.findViewById(R.id.prize_list), 0);
        assertEquals(mine.getLotteryNo(), text(entry, R.id.number_text));
        assertEquals("一等奖", text(entry, R.id.level_text));
        // The prize row pairs the number with its prize level and the Skip-ad card as its source.
        assertEquals("Skip-ad card", text(entry, R.id.source_text));

        // the claim opens the bag, where the prize is
        entry.findViewById(R.id.claim_button).performClick();
        // Claiming starts the bag screen, whose first row lists the card with a quantity of one.
        Intent toBag = shadowOf(details).getNextStartedActivity();
        assertEquals(BagListActivity.class.getName(), toBag.getComponent().getClassName());
        BagListActivity bag = Robolectric.buildActivity(BagListActivity.class, toBag).setup().visible().get();
        Launcher.settle(1500);
        assertEquals("Skip-ad card ×1", text(row(bag.findViewById(R.id.prize_list), 0), R.id.name_text));

        // The view button leads to the per-item list, where the card is unused and shows an expiry
        // time.
        bag.findViewById(R.id.view).performClick();
        Intent toList = shadowOf(bag).getNextStartedActivity();
        BagListDetailsActivity list = Robolectric.buildActivity(BagListDetailsActivity.class, toList).setup().visible().get();
        Launcher.settle(1500);
        View item = row(list.findViewById(R.id.prize_list), 0);
        assertEquals("未使用", text(item, R.id.status_text));
        assertTrue(text(item, R.id.expire_text).startsWith("过期时间："));

        details.findViewById(R.id.home_button).performClick();
        // The home button on the details screen starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}
