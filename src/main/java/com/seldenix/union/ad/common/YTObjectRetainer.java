/*
 * Holds strong references to objects under string keys in one process-wide map, so they stay
 * reachable until release is called with the same key. randomKey supplies a fresh key from
 * YTCommonUtils.randomUUID.
 */
package com.seldenix.union.ad.common;

import java.util.HashMap;
import java.util.Map;

public class YTObjectRetainer {
    private final Map<String, Object> pool;
    private static final YTObjectRetainer INSTANCE = new YTObjectRetainer();

    private YTObjectRetainer() {
        pool = new HashMap<>();
    }

    public static YTObjectRetainer getInstance() {
        return INSTANCE;
    }

    public static String randomKey() {
        return YTCommonUtils.randomUUID();
    }

    public void release(String key) {
        pool.remove(key);
    }

    /**
     * Putting an object under an existing key drops the object held before. The HashMap has no
     * synchronisation.
     */
    public void retain(String key, Object object) {
        release(key);
        pool.put(key, object);
    }
}
