/*
 * Exercises exchanging shop goods for coins against the test server. Each test starts from a fresh
 * user: a random umid is written to MMKV, and user reads that user's coins and orders back from
 * the server's _debug/state dump. goods finds goods by SKU in the shop list, and exchange drives
 * the confirm screen through its form and dialog. The tests cover a refused and an accepted
 * exchange with its balance, history and coin records, the screen's empty-field checks, and the
 * server's day and person limits.
 */
package com.raldador.youzi.lottery;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.AccountSerialActivity;
import com.raldador.youzi.activity.ExConfirmActivity;
import com.raldador.youzi.activity.ExHistoryActivity;
import com.raldador.youzi.bean.Account;
import com.raldador.youzi.bean.ShoppingInfo;
import com.raldador.youzi.databinding.ActivityExConfirmBinding;
import com.seldenix.union.ad.api2.ApiException;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    /**
     * The umid of this test's user, new for every test, so coins and orders from other tests never
     * mix in.
     */
    private String did;

    @Before
    public void freshUser() throws Exception {
        TestServer.get();
        // A random UUID makes each test a new user, which the first test relies on for its
        // starting balance of 100 coins.
        did = "exchange-" + UUID.randomUUID();
        MMKV.defaultMMKV().encode("umid", did);
    }

    static JsonObject user(String did) throws Exception {
        // Reads the whole server state and picks out one user by id; Gson gives null when the
        // users object has no member for that id.
        return TestServer.getJson("_debug/state").getAsJsonObject().getAsJsonObject("users").getAsJsonObject(did);
    }

    static ShoppingInfo.GoodsBean goods(String skuCode) throws Exception {
        // The full shop list is fetched on each call, so the goods returned match the server's
        // current catalogue.
        ShoppingInfo info = Calls.await(cb -> HttpMethods.getInstance(4).getAll(cb)).value();
        for (ShoppingInfo.ListBean tab : info.getList()) {
            for (ShoppingInfo.ExchangeSelectorVosBean s : tab.getExchangeSelectorVos()) {
                // Every tab and every selector in it is searched; the first goods with the
                // matching SKU is returned, and no match fails the test with an AssertionError.
                if (skuCode.equals(s.getGoods().getSkuCode())) {
                    return s.getGoods();
                }
            }
        }
        throw new AssertionError("no goods " + skuCode);
    }

    /** Opens the confirm screen for the goods, fills the receiver and confirms in the dialog. */
    private ExConfirmActivity exchange(ShoppingInfo.GoodsBean goods) throws Exception {
        Intent intent = new Intent().putExtra("goods", goods);
        ExConfirmActivity screen = Robolectric.buildActivity(ExConfirmActivity.class, intent).setup().visible().get();
        // The binding is rebuilt from the content view's first child so the form fields can be
        // reached by their generated names.
        ActivityExConfirmBinding b = ActivityExConfirmBinding.bind(
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(goods.getName(), b.exGoodTitle.getText().toString());
        b.exObjectEdit0.setText("Li Lei");
        b.exObjectEdit1.setText("13800000000");
        b.exObjectEdit2.setText("1 Road, Town");
        b.btConfirmEx.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog repeats the receiver name entered above, after a label, before the order is
        // sent.
        assertEquals("收件人：Li Lei", ((TextView) dialog.findViewById(R.id.userName)).getText().toString());
        dialog.findViewById(R.id.confirmBtn).performClick();
        // Launcher.settle(1500) is called before returning so callers can assert on what the order
        // produced.
        Launcher.settle(1500);
        return screen;
    }

    @Test
    public void exchangeRefusedForTooFewCoinsThenAcceptedThenListedInTheHistory() throws Exception {
        // a new user has 100 coins: the phone stand costs 500
        ExConfirmActivity refused = exchange(goods("sku-3"));
        // 100 coins against a price of 500: the server refuses, and its error message appears
        // inside the toast.
        assertEquals("兑换失败：insufficient coins", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        // The refusal leaves both the balance and the order list unchanged on the server.
        assertEquals(100, user(did).get("currency").getAsInt());
        assertEquals(0, user(did).getAsJsonArray("orders").size());

        // the lucky card costs 80: the server takes the coins and keeps the order
        ExConfirmActivity accepted = exchange(goods("sku-2"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // 100 - 80 = 20 on the server, and the same 20 is stored in the Account kept in MMKV, so
        // the local balance follows the server's.
        assertEquals(20, user(did).get("currency").getAsInt());
        JsonObject order = user(did).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("sku-2", order.get("skuCode").getAsString());
        // The order keeps the detail address typed into the form.
        assertEquals("1 Road, Town", order.get("address").getAsString());
        assertEquals(Integer.valueOf(20), MMKV.defaultMMKV().decodeParcelable("account", Account.class).getCurrency());

        // then the history opens and lists it
        Intent next = shadowOf(accepted).getNextStartedActivity();
        // After success the screen starts the history and finishes; the started intent is reused
        // to build the history screen.
        assertEquals(ExHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(accepted.isFinishing());
        ExHistoryActivity history = Robolectric.buildActivity(ExHistoryActivity.class, next).setup().visible().get();
        Launcher.settle(1500);
        RecyclerView list = history.findViewById(R.id.history_list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // Laid out so the holder for row 0 exists before its title is read.
        list.layout(0, 0, 720, 1280);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleText);
        assertEquals("Lucky card", title.getText().toString());

        // the coin records show the spending
        AccountSerialActivity serial = Robolectric.buildActivity(AccountSerialActivity.class).setup().visible().get();
        Launcher.settle(1500);
        RecyclerView records = serial.findViewById(R.id.serial_recycle_view);
        records.measure(0, 0);
        records.layout(0, 0, 720, 1280);
        // Launcher.texts gathers the list's texts; the record names the goods and shows the 80
        // coins spent.
        assertTrue(Launcher.texts(records).contains("Exchange: Lucky card"));
        assertTrue(Launcher.texts(records).contains("-80 红包币"));
    }

    @Test
    public void theConfirmScreenRefusesAnEmptyReceiverBeforeAnyOrder() throws Exception {
        Intent intent = new Intent().putExtra("goods", goods("sku-2"));
        ExConfirmActivity screen = Robolectric.buildActivity(ExConfirmActivity.class, intent).setup().visible().get();
        // With every field empty the name is refused first; once it is filled, the phone is.
        screen.findViewById(R.id.bt_confirm_ex).performClick();
        assertEquals("收件人不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.ex_object_edit0)).setText("Han Meimei");
        screen.findViewById(R.id.bt_confirm_ex).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // No confirm dialog opened, so no order was sent.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theServerKeepsThePersonAndDayLimits() throws Exception {
        // sku-1: at most one a day over all users, three per person
        ShoppingInfo.GoodsBean card = goods("sku-1");
        Calls first = Calls.await(cb -> HttpMethods.getInstance(4)
                .createOrder(card.getSkuCode(), "13800000000", "A", "", "1 Road", "", 0, cb));
        // The first order for sku-1 succeeds for this test's user.
        assertEquals(null, first.error);

        // Switching the umid makes the next order come from a second user, refused with the
        // server's sold out today message.
        MMKV.defaultMMKV().encode("umid", did + "-b");
        Calls other = Calls.await(cb -> HttpMethods.getInstance(4)
                .createOrder(card.getSkuCode(), "13900000000", "B", "", "2 Road", "", 0, cb));
        assertTrue(other.error instanceof ApiException);
        assertEquals("sold out today", other.error.getMessage());
        // The refused order cost the second user nothing.
        assertEquals(100, user(did + "-b").get("currency").getAsInt());

        // the shop shows what the day and the person have taken
        ShoppingInfo info = Calls.await(cb -> HttpMethods.getInstance(4).getAll(cb)).value();
        ShoppingInfo.ExchangeSelectorVosBean sel = info.getList().get(0).getExchangeSelectorVos().get(0);
        // The umid still names the second user, who took none, so the person count is 0 while the
        // day count includes the first user's order.
        assertEquals(1, sel.getDayCount());
        assertEquals(0, sel.getPersonCount());

        // an order without a receiver is refused
        Calls noReceiver = Calls.await(cb -> HttpMethods.getInstance(4)
                .createOrder("sku-2", "", "", "", "", "", 0, cb));
        // Empty receiver fields are refused by the server too, not only by the screen.
        assertTrue(noReceiver.error instanceof ApiException);
    }
}
