package com.seldenix.union.ad.api.unifiedfeed;

/**
 * What a native ad shows beside its texts.
 */
public enum SANativeADMediaMode {
    OnlyIcon,
    OneImage,
    GroupImage,
    Video
}
