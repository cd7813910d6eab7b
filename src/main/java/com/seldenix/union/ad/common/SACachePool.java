/*
 * Keeps a list of objects per string key, in insertion order, each stamped with an absolute
 * deadline on SystemClock.elapsedRealtime, which keeps counting through deep sleep and ignores
 * wall-clock changes. Every public method locks the pool, and get and containsObject first drop
 * the key's expired entries.
 */
package com.seldenix.union.ad.common;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Loaded ads (and bid loaders) waiting to be used, each until its own timeout. An entry that has
 * expired is never handed out. get takes the oldest live entry of a key out of the pool.
 */
public class SACachePool {
    private static final SACachePool INSTANCE = new SACachePool();

    private static final class Entry {
        final Object object;
        final long expiresAt;

        Entry(Object object, long expiresAt) {
            this.object = object;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, LinkedList<Entry>> pool = new HashMap<>();

    public static SACachePool getInstance() {
        return INSTANCE;
    }

    /**
     * For slot "42" the key is "sa_slot_42".
     */
    public static String keyForSlot(String slotId) {
        return "sa_slot_" + slotId;
    }

    public synchronized void put(String key, Object object, long timeoutMs) {
        LinkedList<Entry> entries = pool.get(key);
        if (entries == null) {
            entries = new LinkedList<>();
            pool.put(key, entries);
        }
        // Example: timeoutMs 30000 at elapsed time 1000 gives expiresAt 31000; a timeout of 0 or
        // less leaves the entry already dead at the next read.
        entries.add(new Entry(object, SystemClock.elapsedRealtime() + timeoutMs));
    }

    public synchronized Object get(String key) {
        LinkedList<Entry> entries = live(key);
        return entries == null || entries.isEmpty() ? null : entries.removeFirst().object;
    }

    public synchronized boolean containsObject(String key) {
        LinkedList<Entry> entries = live(key);
        return entries != null && !entries.isEmpty();
    }

    private LinkedList<Entry> live(String key) {
        LinkedList<Entry> entries = pool.get(key);
        if (entries != null) {
            long now = SystemClock.elapsedRealtime();
            for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
                // With <=, an entry dies exactly at its deadline; a list that has emptied stays in
                // the map.
                if (it.next().expiresAt <= now) {
                    it.remove();
                }
            }
        }
        return entries;
    }
}
