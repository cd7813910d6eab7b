/*
 * Drives every tested ad type of the MTG, ONEWAY, SIGMOB and BEIZI networks through one helper per
 * type, on fixed slot ids whose strategies the tests do not write. Each helper loads through the
 * public class (SASplashAd, SARewardVideoAd, SAInterstitialAd, SAExpressFeedAd or SAUnifiedAd) and
 * checks the platform name. It then shows the ad and compares the whole event list with an exact
 * sequence, so an extra, missing or reordered callback fails the test. Tests differ only in slot
 * id and platform. MTG is tested for all five types, while ONEWAY, SIGMOB and BEIZI each skip
 * some.
 */
package com.seldenix.union.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.union.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.union.ad.api.reward.SARewardVideoAd;
import com.seldenix.union.ad.api.splash.SASplashAd;
import com.seldenix.union.ad.api.unifiedfeed.SANativeAdData;
import com.seldenix.union.ad.api.unifiedfeed.SAUnifiedAd;
import com.seldenix.union.ad.api.unifiedfeed.SAUnifiedFeedAdInteractionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Each ad type of the Mintegral, OneWay, Sigmob and Beizi adapters, from its SA*Ad class through
 * the platform's strategy (stub server: one slot per network and type), the engine, the adapter
 * and the network's stand-in, to the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SAAdNetworksTest {
    /**
     * One log per test instance, shared by every listener. It is synchronized because callbacks
     * may arrive on threads other than the test's.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void start() throws Exception {
        AdTests.initSdk();
        activity = AdTests.activity();
    }

    /**
     * The expected splash sequence has no "click" or "skip", so the ad is left to run until "time
     * over". Failure callbacks append the AdError, which puts the error text into the assertion
     * message.
     */
    private void splash(String slotId, String platform) throws Exception {
        SASplashAd ad = new SASplashAd(activity, slotId, AdTests.loadListener(events));
        ad.setInteractionListener(new SASplashAd.InteractionListener() {
            public void sa_splashDidClick() { events.add("click"); }
            public void sa_splashDidExposure() { events.add("exposure"); }
            public void sa_splashDidShow() { events.add("show"); }
            public void sa_splashDidSkip() { events.add("skip"); }
            public void sa_splashLifeTime(long lifeTime) { }
            public void sa_splashDidTimeOver() { events.add("time over"); }
            public void sa_splashShowFail(AdError error) { events.add("show fail " + error); }
        });
        ad.loadAd();
        AdTests.waitFor(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertEquals(platform, ad.getPlatformName());

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.showInContainer(container);
        // Waits for exposure rather than show, so both entries are recorded before playOut and the
        // exact-sequence check can count on them.
        AdTests.waitFor(() -> events.contains("exposure"));
        AdTests.playOut();
        AdTests.waitFor(() -> events.contains("time over"));
        assertEquals(Arrays.asList("loaded", "show", "exposure", "time over"), events);
    }

    /**
     * The reward sequence must be show, exposure, finish, "reward true", then close. The adapter
     * has to report playback finished and the completed reward before the close.
     */
    private void rewardVideo(String slotId, String platform) throws Exception {
        SARewardVideoAd ad = new SARewardVideoAd(activity, slotId, AdTests.loadListener(events));
        ad.setInteractionListener(new SARewardVideoAd.InteractionListener() {
            public void sa_rewardVideoDidClick() { events.add("click"); }
            public void sa_rewardVideoDidClose() { events.add("close"); }
            public void sa_rewardVideoDidExposure() { events.add("exposure"); }
            public void sa_rewardVideoDidPlayFinish() { events.add("finish"); }
            public void sa_rewardVideoDidRewardEffective(boolean completed) { events.add("reward " + completed); }
            public void sa_rewardVideoDidShow() { events.add("show"); }
            public void sa_rewardVideoDidSkip() { events.add("skip"); }
            public void sa_rewardVideoShowFail(AdError adError) { events.add("show fail " + adError); }
        });
        ad.loadAd();
        AdTests.waitFor(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertEquals(platform, ad.getPlatformName());

        ad.show(activity);
        AdTests.waitFor(() -> events.contains("exposure"));
        AdTests.playOut();
        AdTests.waitFor(() -> events.contains("close"));
        assertEquals(Arrays.asList("loaded", "show", "exposure", "finish", "reward true", "close"), events);
    }

    /**
     * This ad type has no finish or reward callbacks, so the only accepted sequence is loaded,
     * show, exposure, close.
     */
    private void interstitial(String slotId, String platform) throws Exception {
        SAInterstitialAd ad = new SAInterstitialAd(activity, slotId, AdTests.loadListener(events));
        ad.setInteractionListener(new SAInterstitialAd.InteractionListener() {
            public void sa_interstitialDidClose() { events.add("close"); }
            public void sa_interstitialDidShow() { events.add("show"); }
            public void sa_interstitialDidSkip() { events.add("skip"); }
            public void sa_interstitialDidClick() { events.add("click"); }
            public void sa_interstitialDidExposure() { events.add("exposure"); }
            public void sa_interstitialShowFail(AdError error) { events.add("show fail " + error); }
        });
        ad.loadAd();
        AdTests.waitFor(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertEquals(platform, ad.getPlatformName());

        ad.showAtActivity(activity);
        AdTests.waitFor(() -> events.contains("exposure"));
        AdTests.playOut();
        AdTests.waitFor(() -> events.contains("close"));
        assertEquals(Arrays.asList("loaded", "show", "exposure", "close"), events);
    }

    /**
     * The expected list starts at "rendered", so events must hold nothing when
     * AdTests.loadExpressFeed returns. The platform is checked before any listener is set.
     */
    private void expressFeed(String slotId, String platform) throws Exception {
        List<SAExpressFeedAd> ads = AdTests.loadExpressFeed(activity, slotId, events);
        SAExpressFeedAd ad = ads.get(0);
        assertEquals(platform, ad.getPlatformName());

        ad.setInteractionListener(new SAExpressFeedAd.InteractionListener() {
            public void sa_feedAdDidExposure() { events.add("exposure"); }
            public void sa_feedAdDidShow() { events.add("show"); }
            public void sa_feedAdDidClose() { events.add("close"); }
            public void sa_feedAdDidClick() { events.add("click"); }
            public void sa_feedAdRenderSuccess() { events.add("rendered"); }
            public void sa_feedAdRenderFailure(AdError adError) { events.add("render fail " + adError); }
            public void sa_feedAdShowFail(AdError adError) { events.add("show fail " + adError); }
        });
        ad.render();
        // The wait ends on "rendered" or on any entry containing "fail". A render or show failure
        // thus stops it early and shows up in the exact comparison below.
        AdTests.waitFor(() -> events.contains("rendered") || events.toString().contains("fail"));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // No show method is called for this type. Placing the ad view in the activity's content
        // container is the only step before show and exposure are awaited.
        container.addView(ad.getAdView());
        AdTests.waitFor(() -> events.contains("exposure"));
        assertEquals(Arrays.asList("rendered", "show", "exposure"), events);
    }

    /**
     * SAUnifiedAd returns a list of SANativeAdData, so it gets its own load listener asking for
     * one ad. The list is filled before "loaded" is recorded, so ads.get(0) exists once that entry
     * is seen.
     */
    private void unifiedFeed(String slotId, String platform) throws Exception {
        List<SANativeAdData> ads = new ArrayList<>();
        new SAUnifiedAd(slotId).loadAd(activity, 1, new SAUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onLoadSuccess(List<SANativeAdData> list) {
                ads.addAll(list);
                events.add("loaded");
            }

            @Override
            public void onLoadError(AdError adError) {
                events.add("error " + adError);
            }
        });
        AdTests.waitFor(() -> !events.isEmpty());
        // The singleton comparison demands exactly one load event, and that it is the success.
        assertEquals(Collections.singletonList("loaded"), events);
        SANativeAdData ad = ads.get(0);
        assertEquals(platform, ad.getPlatformName());

        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        FrameLayout media = new FrameLayout(activity);
        container.addView(title);
        container.addView(media);
        activity.setContentView(container);
        // The container is passed as both click lists, so the performClick below on it is expected
        // to reach onAdClick. The title text comes from the loaded ad data.
        List<View> clickViews = Collections.singletonList(container);
        ad.bindAdToView(container, new ImageView(activity), new ImageView(activity), clickViews, clickViews, null, media,
                new ArrayList<>(), new SAUnifiedFeedAdInteractionListener() {
                    public void onAdShow() { events.add("show"); }
                    public void onAdClick() { events.add("click"); }
                    public void onAdError(int code, String message) { events.add("error " + message); }
                });
        // The wait also ends once more than two events exist, so an error or click before show
        // does not hold the test. The next line then insists the second event is "show".
        AdTests.waitFor(() -> events.contains("show") || events.size() > 2);
        assertEquals("show", events.get(1));
        // Clicking the bound container must add exactly one "click" after "show", giving the
        // three-event sequence checked last.
        container.performClick();
        AdTests.waitFor(() -> events.contains("click"));
        assertEquals(Arrays.asList("loaded", "show", "click"), events);
    }

    @Test
    public void mtgSplash() throws Exception {
        splash("1002", "MTG");
    }

    @Test
    public void mtgRewardVideo() throws Exception {
        rewardVideo("2002", "MTG");
    }

    @Test
    public void mtgInterstitial() throws Exception {
        interstitial("3002", "MTG");
    }

    @Test
    public void mtgExpressFeed() throws Exception {
        expressFeed("4002", "MTG");
    }

    /**
     * Uses slot "4002", the same as mtgExpressFeed, so that one slot is expected to serve both the
     * express and the native feed for MTG.
     */
    @Test
    public void mtgNativeFeed() throws Exception {
        unifiedFeed("4002", "MTG");
    }

    @Test
    public void onewaySplash() throws Exception {
        splash("1003", "ONEWAY");
    }

    @Test
    public void onewayRewardVideo() throws Exception {
        rewardVideo("2003", "ONEWAY");
    }

    @Test
    public void onewayInterstitial() throws Exception {
        interstitial("3003", "ONEWAY");
    }

    @Test
    public void onewayNativeFeed() throws Exception {
        unifiedFeed("4003", "ONEWAY");
    }

    @Test
    public void sigmobSplash() throws Exception {
        splash("1004", "SIGMOB");
    }

    @Test
    public void sigmobRewardVideo() throws Exception {
        rewardVideo("2004", "SIGMOB");
    }

    @Test
    public void sigmobInterstitial() throws Exception {
        interstitial("3004", "SIGMOB");
    }

    @Test
    public void sigmobNativeFeed() throws Exception {
        unifiedFeed("4004", "SIGMOB");
    }

    @Test
    public void beiziSplash() throws Exception {
        splash("1005", "BEIZI");
    }

    @Test
    public void beiziRewardVideo() throws Exception {
        rewardVideo("2005", "BEIZI");
    }

    @Test
    public void beiziExpressFeed() throws Exception {
        expressFeed("4005", "BEIZI");
    }
}
