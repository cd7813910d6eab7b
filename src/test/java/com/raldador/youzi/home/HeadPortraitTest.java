/*
 * Tests HeadPortraitActivity in the two modes chosen by the tagPage extra. Mode 1 lists the
 * server's head images and saves the picked one. Mode 2 lists avatar frames and previews the
 * picked frame over the avatar. A saved head is checked in three places: the server's user state
 * under the device id, the userInfo cached in MMKV, and the toast.
 */
package com.raldador.youzi.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.HeadPortraitActivity;
import com.raldador.youzi.bean.UserInfo;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeadPortraitTest {

    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    /**
     * Builds the page with the mode extra and makes it visible so the grid has child views to
     * click, then waits for the server's list.
     */
    private static HeadPortraitActivity open(int tagPage) throws Exception {
        HeadPortraitActivity page = Robolectric.buildActivity(HeadPortraitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HeadPortraitActivity.class).putExtra("tagPage", tagPage))
                .setup().visible().get();
        Launcher.settle(1000);
        return page;
    }

    @Test
    public void aHeadImagePickedFromTheServersIsSavedAsTheUsersHead() throws Exception {
        HeadPortraitActivity page = open(1);
        JsonArray heads = TestServer.getJson("reader/product/v2/head").getAsJsonObject().getAsJsonArray("info");
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // One grid cell for each head the server returns.
        assertEquals(heads.size(), grid.getAdapter().getItemCount());

        // Clicking the third cell's image shows its select marker; sure then submits that choice.
        grid.getChildAt(2).findViewById(R.id.userHeadImg).performClick();
        Launcher.settle(200);
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.select).getVisibility());
        page.findViewById(R.id.sure).performClick();
        Launcher.settle(1000);

        String chosen = heads.get(2).getAsJsonObject().get("head").getAsString();
        // The user is looked up by the umid stored in MMKV, or by MyApplication.getDid() when none
        // is stored.
        String did = MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid());
        JsonObject user = TestServer.getJson("_debug/state").getAsJsonObject().getAsJsonObject("users").getAsJsonObject(did);
        assertEquals(chosen, user.get("head").getAsString());
        // The locally cached userInfo must carry the same head as the server.
        assertEquals(chosen, MMKV.defaultMMKV().decodeParcelable("userInfo", UserInfo.class).getHead());
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFramePickedIsPreviewedOverTheAvatar() throws Exception {
        HeadPortraitActivity page = open(2);
        // Frame mode shows the avatar preview and hides the head explanation text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_avatar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.text_head_explain).getVisibility());
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // The test expects exactly three frames.
        assertEquals(3, grid.getAdapter().getItemCount());

        grid.getChildAt(1).findViewById(R.id.image_frame).performClick();
        Launcher.settle(200);
        // The preview's drawable is compared by resource id through its shadow: picking the second
        // frame shows icon_ys_hwb.
        assertEquals(R.drawable.icon_ys_hwb, shadowOf(((android.widget.ImageView) page.findViewById(R.id.image_frame_top))
                .getDrawable()).getCreatedFromResId());
        // image_frame_bg marks the picked cell.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.image_frame_bg).getVisibility());
    }
}
