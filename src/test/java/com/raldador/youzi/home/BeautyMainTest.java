/*
 * Opens BeautyMainActivity against the test server and checks three things: it signs in as a
 * visitor and stores the login info in MMKV, it fills its feed with the server's articles, and its
 * about-us button starts AboutUsActivity.
 */
package com.raldador.youzi.home;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.AboutUsActivity;
import com.raldador.youzi.activity.BeautyMainActivity;
import com.raldador.youzi.bean.LoginInfo;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeautyMainTest {

    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    @Test
    public void theReviewHomeSignsInAsVisitorAndShowsTheServersArticles() throws Exception {
        BeautyMainActivity home = Robolectric.buildActivity(BeautyMainActivity.class).setup().visible().get();
        // The 3000 ms settle covers the visitor sign-in and the feed request before the stored
        // login and the item count are checked.
        Launcher.settle(3000);

        assertNotNull(MMKV.defaultMMKV().decodeParcelable("loginInfo", LoginInfo.class));
        RecyclerView feed = home.findViewById(R.id.b_recycler);
        assertTrue(feed.getAdapter().getItemCount() > 0);

        home.findViewById(R.id.about_us).performClick();
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
    }
}
