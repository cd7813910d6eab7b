package com.seldenix.union.ad.api;

import com.bytedance.sdk.openadsdk.TTAdConfig;

/**
 * Init settings for the SDK, built only through Builder because the constructor is private and
 * there are no setters. The builder collects the debug flag, a TTAdConfig, the init callback, the
 * channel ids and the key-event flag. build copies them into a new params object, so later builder
 * changes do not reach params that were already built.
 */
public final class SAAllianceAdInitParams {

    private boolean isDebug = false;
    private TTAdConfig mTTAdConfig = null;
    private SAAllianceAdInitCallback callback;
    private String mainChannelId;
    private String childChannelId;
    private boolean keyEvent;

    public SAAllianceAdInitCallback getCallback() {
        return callback;
    }


    public String getChildChannelId() {
        return childChannelId;
    }


    public boolean getDebug() {
        return isDebug;
    }

    public String getMainChannelId() {
        return mainChannelId;
    }

    public TTAdConfig getTTAdConfig() {
        return mTTAdConfig;
    }


    public boolean isKeyEvent() {
        return keyEvent;
    }

    /**
     * Copies each builder field once; the same builder can be reused afterwards to build further
     * objects.
     */
    private SAAllianceAdInitParams(Builder builder) {
        isDebug = builder.isDebug;
        mTTAdConfig = builder.ttAdConfig;
        callback = builder.callback;
        mainChannelId = builder.mainChannelId;
        childChannelId = builder.childChannelId;
        keyEvent = builder.keyEvent;
    }

    public static class Builder {
        private boolean isDebug = false;
        private TTAdConfig ttAdConfig = null;
        private SAAllianceAdInitCallback callback;
        /**
         * Channel ids default to empty strings, so a built object holds null ids only if a setter
         * passed null.
         */
        private String mainChannelId = "";
        private String childChannelId = "";
        /**
         * keyEvent defaults to false when setKeyEvent is never called.
         */
        private boolean keyEvent;
        private SAPreCacheConfig preCacheConfig;

        /**
         * Each call returns a new object taken from the builder's current state.
         */
        public SAAllianceAdInitParams build() {
            return new SAAllianceAdInitParams(this);
        }

        public Builder setChildChannelId(String childChannelId) {
            this.childChannelId = childChannelId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setInitCallback(SAAllianceAdInitCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setKeyEvent(boolean keyEvent) {
            this.keyEvent = keyEvent;
            return this;
        }

        public Builder setMainChannelId(String mainChannelId) {
            this.mainChannelId = mainChannelId;
            return this;
        }

        public Builder setTTAdConfig(TTAdConfig ttAdConfig) {
            this.ttAdConfig = ttAdConfig;
            return this;
        }

    }
}
