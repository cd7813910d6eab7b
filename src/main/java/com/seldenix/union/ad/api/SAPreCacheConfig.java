/*
 * Immutable pre-cache settings built through Builder: mute flags for rewarded, interstitial and
 * feed ads, a feed ad size and the activity used for pre-caching. The builder wraps the activity
 * in a WeakReference, so the config does not keep it alive, and getPreCacheActivity().get() can
 * return null once it is collected. The object is handed to SAAllianceAdSdk.setPreCacheConfig,
 * whose own comment says it takes effect only after init.
 */
package com.seldenix.union.ad.api;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 开启预缓存配置
 */
public class SAPreCacheConfig {
    private final boolean rewardMuted;
    private final boolean interstitialMuted;
    private final boolean feedMuted;
    private final SAAdSize feedAdSize;
    /**
     * Null when setPreCacheActivity was never called, which differs from a reference whose
     * activity has been cleared.
     */
    private final WeakReference<Activity> preCacheActivity;
    
    /**
     * Copies the builder fields once; later builder changes do not reach this object.
     */
    private SAPreCacheConfig(Builder builder) {
        this.preCacheActivity = builder.preCacheActivity;
        this.rewardMuted = builder.rewardMuted;
        this.interstitialMuted = builder.interstitialMuted;
        this.feedMuted = builder.feedMuted;
        this.feedAdSize = builder.feedAdSize;
    }

    public SAAdSize getFeedAdSize() {
        return feedAdSize;
    }

    public WeakReference<Activity> getPreCacheActivity() {
        return preCacheActivity;
    }

    public boolean isFeedMuted() {
        return feedMuted;
    }

    public boolean isInterstitialMuted() {
        return interstitialMuted;
    }

    public boolean isRewardMuted() {
        return rewardMuted;
    }

    public static class Builder {
        private WeakReference<Activity> preCacheActivity;
        /**
         * The three mute flags default to false, and feedAdSize stays null until it is set.
         */
        private boolean rewardMuted;
        private boolean interstitialMuted;
        private boolean feedMuted;
        private SAAdSize feedAdSize;

        public SAPreCacheConfig build() {
            return new SAPreCacheConfig(this);
        }

        /**
         * 设置预缓存使用的activity，以弱引用保存
         *
         * @param preCacheActivity 预缓存使用的activity
         */
        public Builder setPreCacheActivity(Activity preCacheActivity) {
            // A null activity still yields a non-null WeakReference, whose get() returns null.
            this.preCacheActivity = new WeakReference<Activity>(preCacheActivity);
            return this;
        }

        /**
         * 预缓存激励视频静音开关
         *
         * @param rewardMuted 激励视频是否静音
         */
        public Builder setRewardMuted(boolean rewardMuted) {
            this.rewardMuted = rewardMuted;
            return this;
        }

        /**
         * 预缓存插屏视频静音开关
         *
         * @param interstitialMuted 插屏视频是否静音
         */
        public Builder setInterstitialMuted(boolean interstitialMuted) {
            this.interstitialMuted = interstitialMuted;
            return this;
        }

        /**
         * 预缓存信息流广告静音开关
         *
         * @param feedMuted 设置是否静音
         */
        public Builder setFeedMuted(boolean feedMuted) {
            this.feedMuted = feedMuted;
            return this;
        }

        /**
         * 开启预缓存流广告配置，最好与流加载的 SAAdSlot 参数保持一致
         *
         * @param saAdSize 设置流广告的宽高
         */
        public Builder setFeedAdSize(SAAdSize saAdSize) {
            this.feedAdSize = saAdSize;
            return this;
        }
    }
}
