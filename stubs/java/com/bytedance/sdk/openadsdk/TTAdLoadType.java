package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle/CSJ's TTAdLoadType (see TTAdSdk).
 */
public enum TTAdLoadType {
    LOAD
}
