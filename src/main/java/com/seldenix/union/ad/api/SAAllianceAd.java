package com.seldenix.union.ad.api;

/**
 * Marks an ad object of the SDK's public API.
 */
public interface SAAllianceAd {
}
