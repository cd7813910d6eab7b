/*
 * Checks the shop against the test server's goods. The first tab lists two goods with their title
 * and per-person limit. A click on the second tab refills the goods list with that tab's single
 * item, and its buy button starts the confirm screen with the chosen goods bean in the "goods"
 * extra.
 */
package com.raldador.youzi.welfare;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.ExConfirmActivity;
import com.raldador.youzi.activity.ShoppingActivity;
import com.raldador.youzi.bean.ShoppingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    /**
     * Reads a TextView inside a bound row. The list must have been laid out first, or the view
     * holder is null and this throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theShopListsTheServersGoodsByTabAndAChosenOneGoesToTheConfirmScreen() throws Exception {
        TestServer.get();
        ShoppingActivity shop = Robolectric.buildActivity(ShoppingActivity.class).setup().visible().get();
        Launcher.settle(1500);
        View root = shop.getWindow().getDecorView();
        // Laid out before any row is read, so both lists have bound view holders.
        Screens.layout(root);
        RecyclerView tabs = shop.findViewById(R.id.tabRecyclerView);
        RecyclerView goods = shop.findViewById(R.id.goodsRecyclerView);
        assertEquals("Cards", text(tabs, 0, R.id.tabText));
        assertEquals("Gifts", text(tabs, 1, R.id.tabText));
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("Skip-ad card", text(goods, 0, R.id.titleText));
        assertEquals("（每人限3份）", text(goods, 0, R.id.limitText));

        // A tab click swaps the adapter's data, so the root is laid out again before the new rows
        // are read.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.layout(root);
        assertEquals(1, goods.getAdapter().getItemCount());
        assertEquals("Phone stand", text(goods, 0, R.id.titleText));
        // The click goes to the row's bugButton, not to the row itself.
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bugButton).performClick();

        // The first started intent must already be the confirm screen. Its serializable "goods"
        // extra is the clicked item, checked by its sku code.
        Intent confirm = shadowOf(shop).getNextStartedActivity();
        assertEquals(ExConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("sku-3", ((ShoppingInfo.GoodsBean) confirm.getSerializableExtra("goods")).getSkuCode());
    }
}
