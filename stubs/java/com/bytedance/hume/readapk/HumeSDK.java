package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for ByteDance's Hume channel reader (not served by a registry here). The real reader looks for a channel
 * written into the installed APK's signing block; an APK without one, as here, has no channel.
 */
public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
