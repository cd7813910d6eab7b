package com.kwad.sdk.api;

/**
 * Stand-in for Kuaishou's KsInitCallback (see KsAdSDK).
 */
public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
