package com.baidu.mobads.sdk.api;

/**
 * Stand-in for Baidu Mobads' INativeVideoListener (see AdSettings).
 */
public interface INativeVideoListener {
    void onRenderingStart();

    void onPause();

    void onResume();

    void onCompletion();

    void onError();
}
