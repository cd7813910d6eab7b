package com.seldenix.union.ad.api;

import com.seldenix.union.ad.adinfo.AdError;

/**
 * The end of SAAllianceAdSdk.init: the partners are set up and the strategies are loaded, or an
 * error says why not. Called on the main thread.
 */
public interface SAAllianceAdInitCallback {
    void onSuccess();

    void onError(AdError error);
}
