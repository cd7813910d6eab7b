/*
 * Loads one ad per network through that network's adapter. Each test writes a strategy whose slot
 * holds a single item naming the network, loads it through the public SA*Ad class, checks the
 * platform name, then shows the ad and looks for the event that ends it. All listeners append to
 * one event list, and the loaded helper requires "loaded" as the first entry before any show is
 * tried. The last test takes the failing path: a code id the KS adapter refuses becomes a load
 * error.
 */
package com.seldenix.union.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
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
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * One load per network through its adapter: a slot whose only item is the network's, from the
 * engine through the adapter and the network's stand-in SDK to the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersTest {
    /**
     * Shared by the load listener and every interaction listener. It is synchronized so that
     * callbacks arriving off the test thread can append while wait conditions read it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void start() throws Exception {
        AdTests.initSdk();
        activity = AdTests.activity();
    }

    /** The slot's one item is the network's, under a code id of the given form. */
    private static void slot(String slotId, String platformId, String codeId) {
        // The origin id joins the lower-cased platform and the slot, so slot("1101", "CSJ") gives
        // "csj-1101". Since this is the slot's only item, its numbers 5 and 10 decide no ordering.
        JsonObject item = AdTests.item(platformId.toLowerCase() + "-" + slotId, 5, 10);
        item.addProperty("platformId", platformId);
        item.addProperty("codeId", codeId);
        AdTests.strategies(AdTests.strategy(slotId, item));
    }

    private static void slot(String slotId, String platformId) {
        // The default code id is "9" plus the slot id, so "2101" gives "92101". That keeps it all
        // digits, which the KS adapter needs.
        slot(slotId, platformId, "9" + slotId);
    }

    private void loaded(SABaseAd ad, String platform) throws InterruptedException {
        // Waits for any first event, not just "loaded". A load error therefore also ends the wait,
        // and the assertion then fails with the error text as its actual value.
        AdTests.waitFor(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertEquals(platform, ad.getPlatformName());
    }

    @Test
    public void csjSplash() throws Exception {
        slot("1101", "CSJ");
        SASplashAd ad = new SASplashAd(activity, "1101", AdTests.loadListener(events));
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
        loaded(ad, "CSJ");
        // The splash is shown in a container set as the activity's content. The test only asks
        // that "time over" appear after playOut, in any order among the other events.
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.showInContainer(container);
        AdTests.waitFor(() -> events.contains("show"));
        AdTests.playOut();
        assertTrue(events.toString(), events.contains("time over"));
    }

    /**
     * The reward flag goes into the recorded text. Only a callback with completed true produces
     * the "reward true" that rewardVideo requires.
     */
    private SARewardVideoAd.InteractionListener rewardListener() {
        return new SARewardVideoAd.InteractionListener() {
            public void sa_rewardVideoDidClick() { events.add("click"); }
            public void sa_rewardVideoDidClose() { events.add("close"); }
            public void sa_rewardVideoDidExposure() { events.add("exposure"); }
            public void sa_rewardVideoDidPlayFinish() { events.add("finish"); }
            public void sa_rewardVideoDidRewardEffective(boolean completed) { events.add("reward " + completed); }
            public void sa_rewardVideoDidShow() { events.add("show"); }
            public void sa_rewardVideoDidSkip() { events.add("skip"); }
            public void sa_rewardVideoShowFail(AdError adError) { events.add("show fail"); }
        };
    }

    /**
     * Shared by the Gro and BAIDU tests: default numeric code id, load, and show over the
     * activity. After playOut it requires both "reward true" and "close", in either order.
     */
    private void rewardVideo(String slotId, String platformId) throws Exception {
        slot(slotId, platformId);
        SARewardVideoAd ad = new SARewardVideoAd(activity, slotId, AdTests.loadListener(events));
        ad.setInteractionListener(rewardListener());
        ad.loadAd();
        loaded(ad, platformId);
        ad.show(activity);
        AdTests.waitFor(() -> events.contains("show"));
        AdTests.playOut();
        assertTrue(events.toString(), events.containsAll(List.of("reward true", "close")));
    }

    @Test
    public void groRewardVideo() throws Exception {
        rewardVideo("2101", "Gro");
    }

    @Test
    public void baiduRewardVideo() throws Exception {
        rewardVideo("2102", "BAIDU");
    }

    @Test
    public void gdtInterstitial() throws Exception {
        slot("3101", "GDT");
        SAInterstitialAd ad = new SAInterstitialAd(activity, "3101", AdTests.loadListener(events));
        ad.setInteractionListener(new SAInterstitialAd.InteractionListener() {
            public void sa_interstitialDidClose() { events.add("close"); }
            public void sa_interstitialDidShow() { events.add("show"); }
            public void sa_interstitialDidSkip() { events.add("skip"); }
            public void sa_interstitialDidClick() { events.add("click"); }
            public void sa_interstitialDidExposure() { events.add("exposure"); }
            public void sa_interstitialShowFail(AdError error) { events.add("show fail"); }
        });
        ad.loadAd();
        loaded(ad, "GDT");
        // Interstitials show over the activity with no container, and only "close" is required
        // after playOut.
        ad.showAtActivity(activity);
        AdTests.waitFor(() -> events.contains("show"));
        AdTests.playOut();
        assertTrue(events.toString(), events.contains("close"));
    }

    @Test
    public void ksExpressFeed() throws Exception {
        slot("4101", "KS");
        List<SAExpressFeedAd> ads = AdTests.loadExpressFeed(activity, "4101", events);
        SAExpressFeedAd ad = ads.get(0);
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
        // Rendering must finish before the view is attached, and the wait ends on either render
        // callback. "show" is awaited only after the ad view sits in a container set as the
        // activity's content.
        AdTests.waitFor(() -> events.contains("rendered") || events.contains("render fail"));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(ad.getAdView());
        AdTests.waitFor(() -> events.contains("show"));
        assertEquals("KS", ad.getPlatformName());
    }

    @Test
    public void ksTakesOnlyNumericCodeIds() throws Exception {
        // "ks-reward" is not all digits, so the load must end in an error whose text contains
        // "invalid slot id". It reaches the load listener without any interaction listener being
        // set.
        slot("2103", "KS", "ks-reward");
        SARewardVideoAd ad = new SARewardVideoAd(activity, "2103", AdTests.loadListener(events));
        ad.loadAd();
        AdTests.waitFor(() -> !events.isEmpty());
        assertTrue(events.toString(), events.get(0).startsWith("error") && events.get(0).contains("invalid slot id"));
    }
}
