/*
 * Drives the address form under Robolectric: fill types a name, phone and detail address, and sure
 * presses the save button, confirms the dialog and reads back the address the screen returned. One
 * test saves two addresses, checks that both are stored in MMKV under addressList, picks one from
 * the list dialog and hands it back to the exchange confirm screen as an activity result. Another
 * checks that a pick survives deleting an earlier row. A third checks that an empty name or phone
 * is refused before any dialog, result or stored list.
 */
package com.raldador.youzi.lottery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.AddressActivity;
import com.raldador.youzi.activity.ExConfirmActivity;
import com.raldador.youzi.bean.AddressList;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Runs before each test so the server from TestServer.get() is up before any screen is built.
     */
    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    /**
     * Writes straight into the three EditTexts, so earlier text in them, such as a saved address
     * the form opened on, is replaced.
     */
    private static void fill(Activity a, String name, String phone, String address) {
        ((EditText) a.findViewById(R.id.userNameEdit)).setText(name);
        ((EditText) a.findViewById(R.id.phoneNumEdit)).setText(phone);
        ((EditText) a.findViewById(R.id.detailAddressEdit)).setText(address);
    }

    /** Presses the form's button and confirms the dialog; the address the screen returned. */
    private static AddressList.Address sure(Activity a) {
        a.findViewById(R.id.sureBtn).performClick();
        // The latest dialog is the one the save button just opened; clicking its confirm view is
        // what finishes the screen checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(a.isFinishing());
        ShadowActivity shadow = shadowOf(a);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent carries the saved address as a Parcelable under the key address, the
        // same key the test later hands back to the confirm screen.
        return shadow.getResultIntent().getParcelableExtra("address");
    }

    @Test
    public void anAddressIsSavedThenChosenFromTheListAndFillsTheExchange() throws Exception {
        // ExchangeTest.goods fetches the sku-2 goods from the server's shop list, so the confirm
        // screen opens on real goods.
        Intent goods = new Intent().putExtra("goods", ExchangeTest.goods("sku-2"));
        ExConfirmActivity confirm = Robolectric.buildActivity(ExConfirmActivity.class, goods).setup().visible().get();
        confirm.findViewById(R.id.ex_object_edit2).performClick();
        // Clicking the address field starts AddressActivity for a result; that intent is kept so
        // the first and pick screens open as the confirm screen starts them, and so the result can
        // later be returned under its request.
        ShadowActivity.IntentForResult toAddress = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), toAddress.intent.getComponent().getClassName());

        // saved: the first address is kept in MMKV and returned
        AddressActivity first = Robolectric.buildActivity(AddressActivity.class, toAddress.intent).setup().visible().get();
        fill(first, "Li Lei", "13800000000", "1 Road, Town");
        assertEquals("1 Road, Town", sure(first).getDetailAddress());
        // Built without an intent, yet sure still expects RESULT_OK, so the form returns its
        // address whether or not it was started for a result.
        AddressActivity second = Robolectric.buildActivity(AddressActivity.class).setup().visible().get();
        // the form opens on the first saved address
        assertEquals("Li Lei", ((EditText) second.findViewById(R.id.userNameEdit)).getText().toString());
        fill(second, "Han Meimei", "13900000000", "2 Street, City");
        sure(second);
        // Two separate saves give a stored list of two, so the second save adds to the list
        // instead of replacing it.
        assertEquals(2, MMKV.defaultMMKV().decodeParcelable("addressList", AddressList.class).getAddressList().size());

        // chosen: the list offers both, the second is picked and returned to the exchange
        AddressActivity pick = Robolectric.buildActivity(AddressActivity.class, toAddress.intent).setup().visible().get();
        pick.findViewById(R.id.tvMore).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView recycler = list.findViewById(R.id.addressRecycler);
        // Measure and layout are needed because findViewHolderForAdapterPosition only finds
        // holders for laid-out rows; without them it returns null and the click below throws.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 600, 800);
        assertEquals(2, recycler.getAdapter().getItemCount());
        // Position 1 holds the second saved address, which is why the form then shows Han Meimei.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.findViewById(R.id.sure).performClick();
        assertEquals("Han Meimei", ((EditText) pick.findViewById(R.id.userNameEdit)).getText().toString());
        AddressList.Address chosen = sure(pick);
        assertEquals("13900000000", chosen.getPhoneNum());

        // receiveResult delivers the chosen address under the request of the earlier start; the
        // confirm screen then shows its name and detail address in the receiver fields.
        shadowOf(confirm).receiveResult(toAddress.intent, Activity.RESULT_OK, new Intent().putExtra("address", chosen));
        assertEquals("Han Meimei", ((TextView) confirm.findViewById(R.id.ex_object_edit0)).getText().toString());
        assertEquals("2 Street, City", ((TextView) confirm.findViewById(R.id.ex_object_edit2)).getText().toString());
    }

    @Test
    public void aPickedAddressStaysPickedWhenAnEarlierOneIsDeleted() throws Exception {
        AddressActivity first = Robolectric.buildActivity(AddressActivity.class).setup().visible().get();
        fill(first, "Li Lei", "13800000000", "1 Road, Town");
        sure(first);
        AddressActivity second = Robolectric.buildActivity(AddressActivity.class).setup().visible().get();
        fill(second, "Han Meimei", "13900000000", "2 Street, City");
        sure(second);

        // the second is picked, then the first deleted in edit mode, then the pick confirmed
        AddressActivity pick = Robolectric.buildActivity(AddressActivity.class).setup().visible().get();
        // This list again holds both addresses saved above, Li Lei at position 0 and Han Meimei at
        // position 1.
        pick.findViewById(R.id.tvMore).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView recycler = list.findViewById(R.id.addressRecycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 600, 800);
        // Han Meimei is picked at position 1, then Li Lei at position 0 is deleted, so the picked
        // row moves from index 1 to 0; the form showing Han Meimei shows the pick follows the
        // address and not the old index.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.findViewById(R.id.edit).performClick();
        // Laid out again after the edit toggle so the holder at position 0 is current when its
        // delete view is clicked.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 600, 800);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        // Edit is pressed a second time to leave edit mode before the pick is confirmed.
        list.findViewById(R.id.edit).performClick();
        list.findViewById(R.id.sure).performClick();
        assertEquals("Han Meimei", ((EditText) pick.findViewById(R.id.userNameEdit)).getText().toString());
    }

    @Test
    public void anEmptyNameOrPhoneIsRefused() throws Exception {
        AddressActivity form = Robolectric.buildActivity(AddressActivity.class).setup().visible().get();
        fill(form, "", "13800000000", "1 Road, Town");
        form.findViewById(R.id.sureBtn).performClick();
        // Only the name is empty here, so this toast can come only from the name check.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        fill(form, "Li Lei", "", "1 Road, Town");
        form.findViewById(R.id.sureBtn).performClick();
        // With the name filled, the same button now fails on the empty phone.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        // Neither refused attempt opened the confirm dialog, finished the screen or stored an
        // addressList in MMKV.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(form.isFinishing());
        assertNull(MMKV.defaultMMKV().decodeParcelable("addressList", AddressList.class));
    }
}
