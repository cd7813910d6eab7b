package com.seldenix.union.ad.common;

/**
 * The waits between the attempts of an SARetryableWorker.
 */
public class SABackoffStrategyFactory {

    public interface SABackoffStrategy {
        /**
         * The wait in milliseconds before the given attempt (2 for the first retry).
         */
        long delayMs(int attempt);
    }

    /**
     * The same wait before every retry, in seconds: 0.1 waits 100 ms.
     */
    public static SABackoffStrategy FIXED_BACKOFF_STRATEGY(float seconds) {
        return attempt -> (long) (seconds * 1000);
    }
}
