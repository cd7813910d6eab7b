/*
 * Test helper that turns a callback request into a blocking result. The request gets an
 * ApiCallback whose listener stores the data or the error and sets done, and await keeps idling
 * the Robolectric main looper until that happens.
 */
package com.raldador.youzi;

import android.os.Looper;

import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;

import java.time.Duration;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs one HttpMethods request to its end, idling the main looper that the reply is delivered
 * on; the result is the reply's data or the error.
 */
public final class Calls {
    public Object value;
    public Throwable error;
    private boolean done;

    private Calls() {
    }

    public static Calls await(Consumer<ApiCallback<Object>> request) throws InterruptedException {
        Calls calls = new Calls();
        request.accept(new ApiCallback<>(null, new ResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                calls.value = o;
                calls.done = true;
            }

            @Override
            public void onError(Throwable e) {
                calls.error = e;
                calls.done = true;
            }
        }));
        // Runs at most 100 rounds of 50 ms looper time plus 20 ms real sleep; with no reply, value
        // and error both stay null.
        for (int i = 0; i < 100 && !calls.done; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return calls;
    }

    @SuppressWarnings("unchecked")
    public <T> T value() {
        // Fails the test with the stored error as its cause; otherwise the cast is unchecked, so a
        // wrong T fails only where the caller uses it.
        if (error != null) {
            throw new AssertionError("request failed", error);
        }
        return (T) value;
    }
}
