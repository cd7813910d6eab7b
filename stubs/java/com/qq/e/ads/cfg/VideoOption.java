package com.qq.e.ads.cfg;

/**
 * Stand-in for GDT's VideoOption (see com.qq.e.comm.managers.GDTAdSdk). The placeholder creative
 * has no real video, so the options are accepted and dropped.
 */
public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
