package com.seldenix.union.ad.fuse;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad platform's start for LemonAdHelper and GromoreAdHelper: the platform starts once, and
 * requests run on the main thread once its start has ended. Requests made before that wait; a
 * failed start lets them run too, so that their callbacks hear the platform's error.
 */
class SdkStartQueue {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean started;
    private boolean ready;

    /** True for the first call only: the caller then starts the platform and calls ended(). */
    synchronized boolean begin() {
        if (started) return false;
        started = true;
        return true;
    }

    void execute(Runnable task) {
        synchronized (this) {
            if (!ready) {
                pending.add(task);
                return;
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    void ended() {
        List<Runnable> tasks;
        synchronized (this) {
            ready = true;
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            execute(task);
        }
    }
}
