/*
 * Checks that the home screen gives the ad SDK the server's ad ids, that a banner-ad plate fills
 * with an ad whose click logs an "expo" event for that plate, and that the hot splash screen shows
 * an ad and closes only when the ad ends. The log checks reuse MainActivityTest's logCount and
 * awaitLogs.
 */
package com.raldador.youzi.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.ForegroundAdActivity;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.bean.AdId;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.view.GLLayout_BannerAD;
import com.seldenix.union.ad.fuse.FuseAdManager;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static com.raldador.youzi.home.MainActivityTest.awaitLogs;
import static com.raldador.youzi.home.MainActivityTest.logCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    @Test
    public void theHomeStartsTheAdSdkWithTheServersAdIdsAndAnAdPlateShowsItsAd() throws Exception {
        MainActivity home = MainActivityTest.startHome(new Intent());
        Launcher.settle(1500);
        // The home screen stores the server's ad ids in MMKV under "adId", and
        // FuseAdManager.adPlate must hold the same plate value.
        AdId adId = MMKV.defaultMMKV().decodeParcelable("adId", AdId.class);
        assertNotNull(adId);
        assertEquals(adId.getAdPlate(), FuseAdManager.adPlate);

        // A plate built here with id 9 and the banner-ad style makes addPlateViews create a
        // GLLayout_BannerAD as the first plate; the 3000 ms settle lets the ad load into its
        // container.
        Plate adPlate = new Plate();
        adPlate.setId(9);
        adPlate.setName("AD");
        adPlate.setPlateStyle(MainActivity.STYLE_BANNER_AD);
        home.addPlateViews(Collections.singletonList(adPlate));
        Launcher.settle(3000);
        ViewGroup plates = home.findViewById(R.id.ly_content_main);
        GLLayout_BannerAD adView = (GLLayout_BannerAD) plates.getChildAt(0);
        ViewGroup container = adView.findViewById(R.id.container);
        assertEquals(1, container.getChildCount());

        // logCount marks how many logs came before the click, so awaitLogs looks only at newer
        // "expo" logs; the first of these must carry pid "9", the plate's id.
        int before = logCount();
        assertTrue(clickAd(container.getChildAt(0)));
        Launcher.settle(500);
        List<JsonObject> expo = awaitLogs(before, "expo");
        assertEquals("9", expo.get(0).get("pid").getAsString());
    }

    /** Clicks the first view of the ad that takes clicks. */
    private static boolean clickAd(View view) {
        // Searches depth first: the first view with a click listener is clicked and ends the
        // search, otherwise the children are tried in order; returns false if nothing in the tree
        // takes clicks.
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickAd(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theHotSplashShowsASplashAdAndClosesWhenItEnds() throws Exception {
        MainActivityTest.startHome(new Intent());
        Launcher.settle(1500);
        ForegroundAdActivity splash = Robolectric.buildActivity(ForegroundAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForegroundAdActivity.class)).setup().visible().get();
        Launcher.settle(1000);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertTrue(container.getChildCount() > 0);
        // Back is ignored while the splash ad runs, so the activity is not finishing; after 4000
        // ms more the ad has ended and the activity has finished itself.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        Launcher.settle(4000);
        assertTrue(splash.isFinishing());
    }
}
