package com.kwad.sdk.api;

/**
 * Stand-in for Kuaishou's KsScene (see KsAdSDK): an ad request. The stand-in SDK reads the number
 * of ads; the size only shapes a real creative and is dropped.
 */
public class KsScene {
    final int adNum;

    private KsScene(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        private int adNum = 1;

        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder height(int height) {
            return this;
        }

        public KsScene build() {
            return new KsScene(adNum);
        }
    }
}
