/*
 * Helpers for the ad library's tests. initSdk starts SAAllianceAdSdk and waits for its init
 * callback, and waitFor idles the main looper until a condition holds. strategy and item build
 * JSON strategies, which strategies() hands to SASDKManager, and loadExpressFeed loads one feed ad
 * of a slot. The callbacks arrive on the main looper, so every wait idles that looper rather than
 * blocking on it.
 */
package com.seldenix.union.ad;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldador.youzi.TestServer;
import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SAAllianceAdInitCallback;
import com.seldenix.union.ad.api.SAAllianceAdInitParams;
import com.seldenix.union.ad.api.SAAllianceAdSdk;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.union.ad.api.expressfeed.SAExpressFeedAdManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the ad SDK against the stub server's ad platform and waits on its callbacks, running the
 * main looper they arrive on.
 */
final class AdTests {
    private AdTests() {
    }

    static void initSdk() throws Exception {
        TestServer.get();
        // Holds "ok" or the error's text. Null means no callback has come yet, which is the
        // condition waitFor polls.
        AtomicReference<String> result = new AtomicReference<>();
        SAAllianceAdSdk.init("youzi-app", RuntimeEnvironment.getApplication(), new SAAllianceAdInitParams.Builder()
                .setInitCallback(new SAAllianceAdInitCallback() {
                    @Override
                    public void onSuccess() {
                        result.set("ok");
                    }

                    @Override
                    public void onError(AdError error) {
                        result.set(error.toString());
                    }
                }).build());
        waitFor(() -> result.get() != null);
        // The value doubles as the assertion message, so a failed init reports its error text.
        assertTrue(result.get(), "ok".equals(result.get()));
    }

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of idling plus a 10 ms sleep, about 10 s. The condition is tested
        // before each round, so one that already holds costs no wait.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Tested again after the loop, so a timeout fails the test instead of returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the placeholder ads play to their end. */
    static void playOut() {
        // Advances the main looper's clock by 6 s and runs every task that comes due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** Puts strategies of the test's own slots in place, as if the platform had sent them. */
    static void strategies(JsonObject... strategies) {
        JsonArray array = new JsonArray();
        for (JsonObject strategy : strategies) {
            array.add(strategy);
        }
        // The array goes straight to handleStrategies, so the slots get their strategies without a
        // fetch from the platform.
        SASDKManager.getInstance().handleStrategies(array);
    }

    /** A serial splash strategy of Youtui items, with the timeouts in seconds. */
    static JsonObject strategy(String slotId, JsonObject... items) {
        JsonObject strategy = new JsonObject();
        strategy.addProperty("sposid", slotId);
        strategy.addProperty("type", 1);
        // Per-item timeout of 3 s and overall timeout of 8 s.
        strategy.addProperty("singleAdOriginTimeout", 3);
        strategy.addProperty("sumAdOriginTimeout", 8);
        JsonArray ads = new JsonArray();
        for (JsonObject item : items) {
            // Sets posId on each passed item, changing the caller's object, so items and strategy
            // name the same slot.
            item.addProperty("posId", slotId);
            ads.add(item);
        }
        strategy.add("ads", ads);
        return strategy;
    }

    static JsonObject item(String originId, float sortPrice, int weight) {
        JsonObject item = new JsonObject();
        item.addProperty("platformId", "YOUTUI");
        // The code id is derived from the origin id: "a" gives "yt-a".
        item.addProperty("codeId", "yt-" + originId);
        item.addProperty("groupId", "test");
        item.addProperty("originId", originId);
        item.addProperty("sortPrice", sortPrice);
        item.addProperty("adWeight", weight);
        return item;
    }

    /** A load listener that adds "loaded" or "error ..." to events. */
    static SABaseAd.LoadListener loadListener(List<String> events) {
        return new SABaseAd.LoadListener() {
            @Override
            public void onLoaded() {
                events.add("loaded");
            }

            @Override
            public void onError(AdError adError) {
                events.add("error " + adError);
            }
        };
    }

    /** Loads one express feed ad of the slot; no error may come. */
    static List<SAExpressFeedAd> loadExpressFeed(Activity activity, String slotId, List<String> events) throws InterruptedException {
        List<SAExpressFeedAd> ads = new ArrayList<>();
        SAExpressFeedAdManager manager = new SAExpressFeedAdManager(slotId);
        manager.setActivity(activity);
        manager.setLoadListener(new SAExpressFeedAdManager.LoadListener() {
            @Override
            public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
                ads.addAll(list);
            }

            @Override
            public void onError(AdError adError) {
                events.add("error " + adError);
            }
        });
        // Asks for one ad.
        manager.loadExpressFeedAd(1);
        // Stops at the first ad list or the first error. The assertion that follows fails on any
        // error and prints the recorded events.
        waitFor(() -> !ads.isEmpty() || !events.isEmpty());
        assertEquals(Collections.emptyList(), events);
        return ads;
    }
}
