package com.seldenix.union.ad.api;

import android.app.Activity;

/**
 * Wraps an Activity for an ad implementation; the deprecated static channel ids start empty and
 * are shared by all instances.
 */
public class SAAllianceAdImpl implements SAAllianceAd {
    @Deprecated
    public static String mainChannelId = "";
    @Deprecated
    public static String childChannelId = "";

    private BaseAllianceAd rawAd;

    private Activity activity;

    public SAAllianceAdImpl(Activity activity) {
        this.activity = activity;
    }
}
