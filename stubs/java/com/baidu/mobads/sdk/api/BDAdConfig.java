/*
 * The app id and debug flag are dropped, and init only ever reports success, unlike the Baidu SDK,
 * which needs the app id and can report fail.
 */
package com.baidu.mobads.sdk.api;

import adstub.AdPlaceholder;
import android.content.Context;

/**
 * Stand-in for Baidu Mobads' BDAdConfig (see AdSettings). init reports success to the init
 * listener on the main looper.
 */
public class BDAdConfig {
    private final BDAdInitListener initListener;

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    private BDAdConfig(BDAdInitListener initListener) {
        this.initListener = initListener;
    }

    public void init() {
        if (initListener != null) {
            AdPlaceholder.post(initListener::success);
        }
    }

    public static class Builder {
        private BDAdInitListener initListener;

        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.initListener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(initListener);
        }
    }
}
