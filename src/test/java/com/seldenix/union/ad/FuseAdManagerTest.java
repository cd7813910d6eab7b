/*
 * Runs FuseAdManager on adPlate 205 and adPlate 203 with the same checks. start fetches the
 * sub-channel, uploads device info for the AdId, asserts its plate, stores it and starts
 * FuseAdManager, then gives an activity a FrameLayout. runsEveryKind then requests each ad kind
 * through run(), which records the callbacks until a show or an error and then plays the ad out.
 * The two tests differ only in sub-channel and expected plate.
 */
package com.seldenix.union.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.raldador.youzi.Calls;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.bean.AdId;
import com.seldenix.union.ad.fuse.FuseAdManager;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * FuseAdManager on both ad platforms, from the ad ids the app fetches and stores (as
 * VideoMainActivity does) to the app's callbacks: adPlate 205 through the engine (the stub's ad
 * platform, the Youtui and CSJ stand-ins), adPlate 203 through GroMore's mediation stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FuseAdManagerTest {
    /**
     * A synchronized list, because callbacks may add events while the test thread reads them.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;
    private FrameLayout container;

    private void start(String subChannel, int plate) throws Exception {
        TestServer.get();
        Calls.await(cb -> HttpMethods.getInstance(1).fetchByTypeAndKey(1, subChannel, cb)).value();
        AdId adId = Calls.await(cb -> HttpMethods.getInstance(1).uploadInfo(RuntimeEnvironment.getApplication().getPackageName(),
                "oaid", "device", "android", "127.0.0.1", "ua", cb)).value();
        // The plate is asserted before anything is started, so a wrong sub-channel fails here and
        // not later in an ad run.
        assertEquals(plate, adId.getAdPlate());
        MMKV.defaultMMKV().encode("adId", adId);
        assertTrue(FuseAdManager.getInstance().initAdSdk(RuntimeEnvironment.getApplication()));
        activity = AdTests.activity();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private FuseAdManager.AdCallback callback() {
        return new FuseAdManager.AdCallback() {
            @Override
            public void onLoadSuccess(View view) {
                events.add("loaded");
                // A null view is only counted as "loaded" and adds nothing to the container.
                if (view != null) {
                    container.addView(view);
                }
            }

            @Override
            public void onError(String errJson, String code, String errorMsg) {
                events.add("error " + errJson);
            }

            @Override
            public void onAdShow(String json) {
                events.add("show");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        };
    }

    /** Runs one ad until it shows (or fails), then plays it out: its events, in order. */
    private List<String> run(Runnable request) throws InterruptedException {
        // Clearing both events and container gives each ad a fresh record. The final child count
        // then sees only the native ad's view.
        events.clear();
        container.removeAllViews();
        request.run();
        // Waits for the first show or any error, whichever comes first.
        AdTests.waitFor(() -> events.contains("show") || events.stream().anyMatch(e -> e.startsWith("error")));
        AdTests.playOut();
        // Returns a copy, since callbacks can keep adding to events after this returns.
        return new ArrayList<>(events);
    }

    private void runsEveryKind() throws InterruptedException {
        FuseAdManager ads = FuseAdManager.getInstance();
        List<String> splash = run(() -> ads.loadSplashAd(activity, container, callback()));
        // The splash is checked with containsAll, so extra events may appear among the three.
        assertTrue(splash.toString(), splash.containsAll(List.of("loaded", "show", "close")));

        // the app's reward (WelfareActivity, WebActivity, HongBaoRoomActivity) comes with the close
        assertEquals(List.of("show", "close"), run(() -> ads.loadRewardAd(activity, callback())));
        // The native bottom ad loads and shows but does not close within playOut. Its single view
        // stays in the container.
        assertEquals(List.of("show", "close"), run(() -> ads.loadInsertCheckPoint(activity, callback())));
        assertEquals(List.of("loaded", "show"), run(() -> ads.showNativeDialogBottom(activity, container, callback())));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void youtuiPlateRunsTheAdsThroughTheEngine() throws Exception {
        start("", 205);
        // On plate 205 the stored ids are read through FuseAdManager.adId, and the splash id must
        // be "1001".
        assertEquals("1001", FuseAdManager.adId.getSplashAd());
        runsEveryKind();
    }

    @Test
    public void gromorePlateRunsTheAdsThroughTheMediationSdk() throws Exception {
        start("sub_gromore", 203);
        runsEveryKind();
    }
}
