/*
 * Checks the WeChat cash-out flow for a new install against TestServer. @Before goes from the
 * account screen to CashOutActivity and makes a first tap that asks for WeChat binding. It then
 * completes the binding through WXEntryActivity. Tests pick a tier with cashOut(), accept with
 * confirm(), and read the server's copy of the user through Screens.user() to check the coin
 * balance and ledger. screen is shared by setup and the helpers, and confirm() expects the 提现确认
 * dialog that a cashOut() call opens.
 */
package com.raldador.youzi.welfare;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.CashOutActivity;
import com.raldador.youzi.activity.CashResultActivity;
import com.raldador.youzi.activity.MyAccountActivity;
import com.raldador.youzi.wxapi.WXEntryActivity;
import com.raldador.youzi.wxapi.WeChatLoginHelper;
import com.seldenix.union.ad.api2.ApiException;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

    /**
     * The cash-out screen opened in setup, which every helper and test acts on.
     */
    private CashOutActivity screen;

    /**
     * A new install (no kept profile; one login day, the seed's 100 coins) goes from the account to
     * the cash-out screen, whose first tap asks for the WeChat binding; WeChat answers through
     * WXEntryActivity, and the profile is fetched and kept.
     */
    @Before
    public void openCashOutAndBindWeChat() throws Exception {
        TestServer.get();
        // the helper, a singleton, would keep WeChat's API on an earlier test's application
        Field helper = WeChatLoginHelper.class.getDeclaredField("instance");
        // Clearing the static instance by reflection makes the next use build a helper on this
        // test's application.
        helper.setAccessible(true);
        helper.set(null, null);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.btGoCashOut).performClick();
        // The account screen's started intent is built by hand, since Robolectric only records
        // started activities.
        screen = Robolectric.buildActivity(CashOutActivity.class, shadowOf(account).getNextStartedActivity()).setup().visible().get();
        Launcher.settle(1500);
        // The first tap on tier 0 finds no binding and shows the dialog whose 立即前往 starts the
        // WeChat login.
        cashOut(0);
        Launcher.withText(Screens.latestDialog(), "立即前往").performClick();
        // WXEntryActivity is built from the intent the screen started, so WeChat's answer is
        // handled and the profile is fetched and kept.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        Launcher.settle(1500);
    }

    /** Picks a tier (0.1, 1 or 5 yuan in the seed) and taps the cash-out button. */
    private void cashOut(int tier) throws Exception {
        // The window is laid out first so the tier list has view holders; without it
        // findViewHolderForAdapterPosition finds none.
        Screens.layout(screen.getWindow().getDecorView());
        RecyclerView tiers = screen.findViewById(R.id.cashOutGearRecycleView);
        tiers.findViewHolderForAdapterPosition(tier).itemView.performClick();
        screen.findViewById(R.id.btCashOut).performClick();
        // Each tap is followed by a 500 ms settle so any dialog it opens exists before it is read.
        Launcher.settle(500);
    }

    private void confirm() throws Exception {
        View dialog = Screens.latestDialog();
        // The dialog must be the 提现确认 confirmation before its 确定 is pressed.
        assertNotNull(Launcher.withText(dialog, "提现确认"));
        Launcher.withText(dialog, "确定").performClick();
        Launcher.settle(1500);
    }

    @Test
    public void aCashOutThatMeetsTheRulesIsAcceptedAndTakesTheCoins() throws Exception {
        cashOut(0);
        confirm();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CashResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen is started with cashOutSuccess set to true.
        assertTrue(next.getBooleanExtra("cashOutSuccess", false));
        CashResultActivity result = Robolectric.buildActivity(CashResultActivity.class, next).setup().get();
        assertNotNull(Launcher.withText(result.getWindow().getDecorView(), " 提现申请已成功提交"));
        // The 100 seed coins go to 0, so the 0.1 yuan tier takes all 100.
        assertEquals(0, Screens.user().get("currency").getAsInt());
        JsonArray ledger = Screens.user().getAsJsonArray("ledger");
        // The last ledger entry has type "-", a deduction.
        assertEquals("-", ledger.get(ledger.size() - 1).getAsJsonObject().get("type").getAsString());

        // the records dialog lists it, under review
        screen.findViewById(R.id.btCashOutRecord).performClick();
        Launcher.settle(1500);
        View records = Screens.latestDialog();
        // The records dialog is laid out so its rows exist before their texts are searched.
        Screens.layout(records);
        assertNotNull(Launcher.withText(records, "提现审核中"));
        assertNotNull(Launcher.withText(records, "0.1元"));
    }

    @Test
    public void aLowBalanceIsRefusedOnTheScreenAndByTheServer() throws Exception {
        // Tier 1, 1 yuan, costs more than the 100 coins, so the screen refuses it before sending
        // anything.
        cashOut(1);
        assertNotNull(Launcher.withText(Screens.latestDialog(), "余额不足，快去福利页领更多奖励吧！"));

        // Sent straight to the server with 2, the request fails with result code 100002, and the
        // balance stays 100.
        Calls refused = Calls.await(cb -> HttpMethods.getInstance(4).submitCashOut(2, MyApplication.appId, cb));
        assertEquals(100002, ((ApiException) refused.error).getResultCode());
        assertEquals(100, Screens.user().get("currency").getAsInt());
    }

    @Test
    public void aWeChatAppTheServerDoesNotPayThroughAsksForTheBindingAgain() throws Exception {
        // appId is swapped only for the tap and confirm, and restored in finally so later tests
        // see the real value even if these steps throw.
        String appId = MyApplication.appId;
        MyApplication.appId = "another app";
        try {
            cashOut(0);
            confirm();
        } finally {
            MyApplication.appId = appId;
        }
        // The refusal clears wechatLogin; the default true means a missing key would fail this
        // check.
        assertFalse(MMKV.defaultMMKV().decodeBool("wechatLogin", true));
        View dialog = Screens.latestDialog();
        assertNotNull(Launcher.withText(dialog, "提现需要先绑定微信登陆,请前往绑定"));
        assertEquals(100, Screens.user().get("currency").getAsInt());

        // the binding goes to WeChat again
        Launcher.withText(dialog, "立即前往").performClick();
        // Tapping 立即前往 again starts WXEntryActivity for a new binding.
        assertEquals(WXEntryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
