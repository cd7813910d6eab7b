/*
 * Checks the engine's selection and caching rules by calling AdLoader.load directly on strategies
 * each test writes, with the one result callback captured in a Load. load blocks until that
 * callback. start returns at once, which the timeout test needs so it can keep the main looper
 * busy. The frequency and pre-cache tests go through SASplashAd via showSplash, since those rules
 * follow shows rather than loads.
 */
package com.seldenix.union.ad;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.api.splash.SASplashAd;
import com.seldenix.union.ad.common.SACachePool;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdLoader;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.model.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The engine's rules on strategies the test puts in place: waterfall and bidding order, the load
 * timeout, the frequency limits, the cache pool's expiry and the pre-cache after a show.
 */
@RunWith(RobolectricTestRunner.class)
public class SAEngineRulesTest {
    private Activity activity;

    @Before
    public void start() throws Exception {
        AdTests.initSdk();
        activity = AdTests.activity();
    }

    /** One AdLoader.load to its end. */
    private static final class Load {
        /**
         * The boxed Boolean stays null until the result callback runs. The fields are volatile
         * because that callback can run off the test thread, as in the timeout test. calls counts
         * result callbacks, so a second, late one would show.
         */
        volatile Boolean fromCache;
        volatile AdWrapper ad;
        volatile SAError error;
        volatile List<AdError> errors;
        final CountDownLatch done = new CountDownLatch(1);
        int calls;
    }

    private Load start(String slotId) {
        Load load = new Load();
        // Each load gets a new random UUID. The params callback hands the activity over under
        // "sa_ad_root_activity", and the errors callback keeps the per-item error list.
        AdLoader.load(slotId, UUID.randomUUID().toString(), AdType.Splash,
                params -> params.put("sa_ad_root_activity", activity),
                errors -> load.errors = errors,
                (fromCache, ad, error) -> {
                    load.calls++;
                    load.fromCache = fromCache;
                    load.ad = ad;
                    load.error = error;
                    load.done.countDown();
                });
        return load;
    }

    private Load load(String slotId) throws InterruptedException {
        Load load = start(slotId);
        AdTests.waitFor(() -> load.done.getCount() == 0);
        return load;
    }

    private static JsonObject bidding(JsonObject item) {
        item.addProperty("headBiddingStatus", 1);
        return item;
    }

    private static JsonObject limited(JsonObject item, int perDay) {
        // limitTimes set on an item caps how often that item may show, whereas set on the whole
        // strategy, as for slot 1104, it caps the slot.
        item.addProperty("limitTimes", perDay);
        return item;
    }

    @Test
    public void waterfallGoesByPriceThenWeightAndABidWithoutPriceComesLast() throws Exception {
        AdTests.strategies(
                AdTests.strategy("1101", AdTests.item("a", 2f, 5), AdTests.item("b", 6f, 1),
                        AdTests.item("c", 6f, 9), bidding(AdTests.item("d", 9f, 1))),
                AdTests.strategy("1102", bidding(AdTests.item("e", 0f, 0))));

        // Traced: the bid d is passed over despite its 9, and a loses at 2. b and c tie at 6, and
        // c wins on weight 9 over 1. Slot 1102's only item is a bid with price and weight 0, yet
        // it still loads and is ready.
        Load waterfall = load("1101");
        assertNull(waterfall.error);
        assertEquals("c", waterfall.ad.getItem().getOriginId());
        assertFalse(waterfall.ad.isBidding());

        Load bid = load("1102");
        assertEquals("e", bid.ad.getItem().getOriginId());
        assertTrue(bid.ad.isBidding());
        assertTrue(bid.ad.ready());
    }

    @Test
    public void aNetworkThatDoesNotAnswerInTimeFailsTheLoadAndItsLateAnswerIsDropped() throws Exception {
        JsonObject strategy = AdTests.strategy("1103", AdTests.item("slow", 3f, 1));
        // Set to 0.3 for one network and 1 for the whole load. Both lie well inside the 5-second
        // await below, so the result must come from the engine's timeout.
        strategy.addProperty("singleAdOriginTimeout", 0.3);
        strategy.addProperty("sumAdOriginTimeout", 1);
        AdTests.strategies(strategy);

        // the main thread is busy: the Youtui answer, posted to it, cannot come
        Load load = start("1103");
        // await blocks the test thread without running queued main-looper tasks. The one recorded
        // error is the timeout, tied to item "slow".
        assertTrue(load.done.await(5, TimeUnit.SECONDS));
        assertEquals(SAError.LOAD_TIMEOUT_ERROR.getCode(), load.error.getCode());
        assertEquals(1, load.errors.size());
        assertEquals(SAError.LOAD_TIMEOUT_ERROR.getCode(), load.errors.get(0).getAdErrorCode());
        assertEquals("slow", load.errors.get(0).getAdSourceId());

        // Idling the looper lets the queued late answer run, and the sleep gives any second result
        // callback time to arrive. calls staying 1 shows the answer was dropped.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(1, load.calls);
    }

    /**
     * Returns "error <code>" if the load fails. Otherwise it shows into an unattached container
     * and returns "shown <eCPM>", e.g. "shown 300.0" for an item priced 3f. The one-element array
     * lets the anonymous listeners set the result.
     */
    private String showSplash(String slotId) throws InterruptedException {
        String[] result = new String[1];
        SASplashAd ad = new SASplashAd(activity, slotId, new SABaseAd.LoadListener() {
            @Override
            public void onLoaded() {
                result[0] = "loaded";
            }

            @Override
            public void onError(AdError adError) {
                result[0] = "error " + adError.getAdErrorCode();
            }
        });
        ad.setInteractionListener(new SASplashAd.InteractionListener() {
            public void sa_splashDidClick() { }
            public void sa_splashDidExposure() { }
            public void sa_splashDidShow() { result[0] = "shown " + ad.getEcpm(); }
            public void sa_splashDidSkip() { }
            public void sa_splashLifeTime(long lifeTime) { }
            public void sa_splashDidTimeOver() { }
            public void sa_splashShowFail(AdError error) { }
        });
        ad.loadAd();
        AdTests.waitFor(() -> result[0] != null);
        if (result[0].equals("loaded")) {
            ad.showInContainer(new FrameLayout(activity));
            AdTests.waitFor(() -> result[0].startsWith("shown"));
        }
        return result[0];
    }

    @Test
    public void frequencyLimitsStopTheSlotOrSkipTheItemThatHasShownEnough() throws Exception {
        JsonObject oncePerDay = AdTests.strategy("1104", AdTests.item("f", 3f, 1));
        oncePerDay.addProperty("limitTimes", 1);
        AdTests.strategies(oncePerDay,
                AdTests.strategy("1105", limited(AdTests.item("g", 5f, 1), 1), AdTests.item("h", 2f, 1)));

        // Slot 1104 is capped at one show. The first splash shows, and the second load ends with
        // FREQUENCY_LIMIT_ERROR before any show.
        assertEquals("shown 300.0", showSplash("1104"));
        assertEquals("error " + SAError.FREQUENCY_LIMIT_ERROR.getCode(), showSplash("1104"));

        // On slot 1105 only g is capped. g (5f, "shown 500.0") wins first, is then skipped, and h
        // (2f, "shown 200.0") follows.
        assertEquals("shown 500.0", showSplash("1105"));
        assertEquals("shown 200.0", showSplash("1105"));
    }

    @Test
    public void extraAdsOfAParallelGroupWaitInTheCacheUntilTheirNetworksTimeout() throws Exception {
        JsonObject parallel = AdTests.strategy("1106", AdTests.item("i", 3f, 1), AdTests.item("j", 1f, 1));
        // type 2 with requestNum 2 and cacheNum 1 requests both items together. The higher-priced
        // i is returned, and the extra j is kept in the pool, already Loaded, for the next load.
        parallel.addProperty("type", 2);
        parallel.addProperty("requestNum", 2);
        parallel.addProperty("cacheNum", 1);
        AdTests.strategies(parallel);

        Load first = load("1106");
        assertFalse(first.fromCache);
        assertEquals("i", first.ad.getItem().getOriginId());
        Load second = load("1106");
        assertTrue(second.fromCache);
        assertEquals("j", second.ad.getItem().getOriginId());
        assertEquals(AdStatus.Loaded, second.ad.getStatus());

        // This fresh load puts j back in the pool. Without it the pool would already be empty, and
        // the check after 59 minutes would not depend on expiry.
        load("1106");
        // the Youtui delegate keeps a cached ad for 58 minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        Load afterExpiry = load("1106");
        assertFalse(afterExpiry.fromCache);
        assertEquals("i", afterExpiry.ad.getItem().getOriginId());
    }

    @Test
    public void aSplashThatEndsPreCachesTheNextAdOfItsSlot() throws Exception {
        JsonObject strategy = AdTests.strategy("1107", AdTests.item("k", 3f, 1));
        // With exposurePreCache 1, a shown splash that has played out refills SACachePool under
        // keyForSlot("1107"), so the next load is served from the cache with item k.
        strategy.addProperty("exposurePreCache", 1);
        AdTests.strategies(strategy);

        assertEquals("shown 300.0", showSplash("1107"));
        AdTests.playOut();
        AdTests.waitFor(() -> SACachePool.getInstance().containsObject(SACachePool.keyForSlot("1107")));
        Load next = load("1107");
        assertTrue(next.fromCache);
        assertEquals("k", next.ad.getItem().getOriginId());
    }
}
