package com.seldenix.union.ad.Internal;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Runs background tasks (the pre-cache loads) one at a time per key: a task of a key starts when
 * the one before it has called notifyTaskFinish.
 */
public class SATaskManager {
    private static final SATaskManager INSTANCE = new SATaskManager();

    private final Map<String, Queue<Runnable>> queues = new HashMap<>();
    private final Set<String> running = new HashSet<>();

    public static SATaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(String key, Runnable task) {
        Queue<Runnable> queue = queues.get(key);
        if (queue == null) {
            queue = new ArrayDeque<>();
            queues.put(key, queue);
        }
        queue.add(task);
        if (!running.contains(key)) {
            next(key);
        }
    }

    public synchronized void notifyTaskFinish(String key) {
        running.remove(key);
        next(key);
    }

    private void next(String key) {
        Queue<Runnable> queue = queues.get(key);
        Runnable task = queue == null ? null : queue.poll();
        if (task != null) {
            running.add(key);
            SASDKManager.getInstance().getExecutorService().execute(task);
        }
    }
}
