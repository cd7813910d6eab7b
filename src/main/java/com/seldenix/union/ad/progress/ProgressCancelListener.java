package com.seldenix.union.ad.progress;

/**
 * Hears that the user cancelled a dialog that stands for work in progress.
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
