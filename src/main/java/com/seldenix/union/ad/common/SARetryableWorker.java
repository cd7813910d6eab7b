package com.seldenix.union.ad.common;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a job up to maxAttempts times. The job reports each attempt through notify; a failed
 * attempt is run again after the backoff, and the failure handler gets the last error once the
 * attempts are used up.
 */
public class SARetryableWorker<T> {
    private static final ScheduledExecutorService RETRY_TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "sa-retry");
        thread.setDaemon(true);
        return thread;
    });

    private final int maxAttempts;
    private final SABackoffStrategyFactory.SABackoffStrategy backoff;
    private Runnable retryJob;
    private SAJavaConsumer<SAError> failureHandler;
    private int attempts = 0;
    private boolean finished = false;

    public SARetryableWorker(int maxAttempts, SABackoffStrategyFactory.SABackoffStrategy backoff) {
        this.maxAttempts = Math.max(1, maxAttempts);
        this.backoff = backoff;
    }

    public void setRetryJob(Runnable retryJob) {
        this.retryJob = retryJob;
    }

    public void setFailureHandler(SAJavaConsumer<SAError> failureHandler) {
        this.failureHandler = failureHandler;
    }

    public void run() {
        synchronized (this) {
            attempts++;
        }
        retryJob.run();
    }

    public void notify(boolean success, SAError error) {
        boolean retry;
        synchronized (this) {
            if (finished) {
                return;
            }
            retry = !success && attempts < maxAttempts;
            finished = !retry;
        }
        if (retry) {
            RETRY_TIMER.schedule(this::run, backoff.delayMs(attempts + 1), TimeUnit.MILLISECONDS);
        } else if (!success && failureHandler != null) {
            failureHandler.accept(error);
        }
    }
}
