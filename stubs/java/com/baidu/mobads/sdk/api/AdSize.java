package com.baidu.mobads.sdk.api;

/**
 * Stand-in for Baidu Mobads' AdSize (see AdSettings).
 */
public enum AdSize {
    Banner
}
