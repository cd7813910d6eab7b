package com.raldador.youzi.view;

/**
 * Hears the host activity's pause, resume and destroy (see BaseActivity.addLifecycleListener).
 */
public interface LifecycleListener {
    void onPause();

    void onResume();

    void onDestroy();
}
