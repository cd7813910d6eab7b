/*
 * Takes each ad type through its public class on slots the tests do not configure: splash, reward
 * video, interstitial and express feed. Every listener appends to one list, and each test compares
 * the full sequence from load or render through exposure to the ending callback. The splash also
 * checks readiness, eCPM, the YOUTUI platform name, and that its container is emptied when it
 * ends. The reward test checks its eCPM, and the feed test checks that one GDT ad comes back.
 */
package com.seldenix.union.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.union.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.union.ad.api.reward.SARewardVideoAd;
import com.seldenix.union.ad.api.splash.SASplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each ad type from SAAllianceAdSdk.init and its SA*Ad class to the app's listener: the platform's
 * strategy (stub server), the engine, the Youtui adapter and the Youtui stand-in (the feed: GDT's).
 */
@RunWith(RobolectricTestRunner.class)
public class SAAdTypesTest {
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void start() throws Exception {
        AdTests.initSdk();
        activity = AdTests.activity();
    }

    @Test
    public void splashLoadsTheBestWaterfallItemShowsInTheContainerAndEnds() throws Exception {
        SASplashAd ad = new SASplashAd(activity, "1001", AdTests.loadListener(events));
        ad.setInteractionListener(new SASplashAd.InteractionListener() {
            public void sa_splashDidClick() { events.add("click"); }
            public void sa_splashDidExposure() { events.add("exposure"); }
            public void sa_splashDidShow() { events.add("show"); }
            public void sa_splashDidSkip() { events.add("skip"); }
            public void sa_splashLifeTime(long lifeTime) { }
            public void sa_splashDidTimeOver() { events.add("time over"); }
            public void sa_splashShowFail(AdError error) { events.add("show fail"); }
        });
        ad.loadAd();
        AdTests.waitFor(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        // After "loaded" the ad must report isReady. getEcpm gives the eCPM as a string with one
        // decimal, "300.0" for this slot.
        assertTrue(ad.isReady());
        assertEquals("300.0", ad.getEcpm());
        assertEquals("YOUTUI", ad.getPlatformName());

        FrameLayout container = new FrameLayout(activity);
        // The container is never attached to the activity, yet the splash view still goes into it,
        // since the test clicks its first child.
        ad.showInContainer(container);
        AdTests.waitFor(() -> events.contains("exposure"));
        // Clicking the first child acts as a tap on the ad, and it must be reported as "click"
        // between exposure and "time over".
        container.getChildAt(0).performClick();
        AdTests.waitFor(() -> events.contains("click"));
        AdTests.playOut();
        AdTests.waitFor(() -> events.contains("time over"));
        assertEquals(Arrays.asList("loaded", "show", "exposure", "click", "time over"), events);
        // After "time over" the container must have no children, so the splash view is removed
        // when the ad ends.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardVideoShowsRewardsAndCloses() throws Exception {
        SARewardVideoAd ad = new SARewardVideoAd(activity, "2001", AdTests.loadListener(events));
        ad.setInteractionListener(new SARewardVideoAd.InteractionListener() {
            public void sa_rewardVideoDidClick() { events.add("click"); }
            public void sa_rewardVideoDidClose() { events.add("close"); }
            public void sa_rewardVideoDidExposure() { events.add("exposure"); }
            public void sa_rewardVideoDidPlayFinish() { events.add("finish"); }
            public void sa_rewardVideoDidRewardEffective(boolean completed) { events.add("reward " + completed); }
            public void sa_rewardVideoDidShow() { events.add("show"); }
            public void sa_rewardVideoDidSkip() { events.add("skip"); }
            public void sa_rewardVideoShowFail(AdError adError) { events.add("show fail"); }
        });
        ad.loadAd();
        AdTests.waitFor(() -> events.contains("loaded"));
        // Slot "2001" must report an eCPM of "800.0" once loaded.
        assertEquals("800.0", ad.getEcpm());

        // Shows over the given activity, and the sequence must put "finish" and "reward true"
        // between exposure and close.
        ad.show(activity);
        AdTests.waitFor(() -> events.contains("exposure"));
        AdTests.playOut();
        AdTests.waitFor(() -> events.contains("close"));
        assertEquals(Arrays.asList("loaded", "show", "exposure", "finish", "reward true", "close"), events);
    }

    @Test
    public void interstitialShowsOverTheActivityAndCloses() throws Exception {
        SAInterstitialAd ad = new SAInterstitialAd(activity, "3001", AdTests.loadListener(events));
        ad.setInteractionListener(new SAInterstitialAd.InteractionListener() {
            public void sa_interstitialDidClose() { events.add("close"); }
            public void sa_interstitialDidShow() { events.add("show"); }
            public void sa_interstitialDidSkip() { events.add("skip"); }
            public void sa_interstitialDidClick() { events.add("click"); }
            public void sa_interstitialDidExposure() { events.add("exposure"); }
            public void sa_interstitialShowFail(AdError error) { events.add("show fail"); }
        });
        ad.loadAd();
        AdTests.waitFor(() -> events.contains("loaded"));

        // The interstitial needs no container, and the four-event list leaves no room for a click
        // or skip.
        ad.showAtActivity(activity);
        AdTests.waitFor(() -> events.contains("exposure"));
        AdTests.playOut();
        AdTests.waitFor(() -> events.contains("close"));
        assertEquals(Arrays.asList("loaded", "show", "exposure", "close"), events);
    }

    @Test
    public void expressFeedLoadsRendersAndShows() throws Exception {
        List<SAExpressFeedAd> ads = AdTests.loadExpressFeed(activity, "4001", events);
        // Slot "4001" must return exactly one express-feed ad, and its platform is GDT, not
        // YOUTUI.
        assertEquals(1, ads.size());

        SAExpressFeedAd ad = ads.get(0);
        assertEquals("GDT", ad.getPlatformName());
        ad.setInteractionListener(new SAExpressFeedAd.InteractionListener() {
            public void sa_feedAdDidExposure() { events.add("exposure"); }
            public void sa_feedAdDidShow() { events.add("show"); }
            public void sa_feedAdDidClose() { events.add("close"); }
            public void sa_feedAdDidClick() { events.add("click"); }
            public void sa_feedAdRenderSuccess() { events.add("rendered"); }
            public void sa_feedAdRenderFailure(AdError adError) { events.add("render fail"); }
            public void sa_feedAdShowFail(AdError adError) { events.add("show fail"); }
        });
        ad.render();
        // Only "rendered" ends this wait, so a render failure is not accepted here.
        AdTests.waitFor(() -> events.contains("rendered"));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The expected list has no "loaded", so the feed load leaves no entry in events before
        // rendering.
        container.addView(ad.getAdView());
        AdTests.waitFor(() -> events.contains("exposure"));
        assertEquals(Arrays.asList("rendered", "show", "exposure"), events);
    }
}
