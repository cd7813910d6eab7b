package com.baidu.mobads.sdk.api;

/**
 * Stand-in for Baidu Mobads' StyleParams (see AdSettings): styling of smart-optimised native ads.
 */
public class StyleParams {
    private StyleParams() {
    }

    public static class Builder {
        public StyleParams build() {
            return new StyleParams();
        }
    }
}
