package com.kwai.monitor.payload;

import android.content.Context;

/**
 * Stand-in for Kuaishou's TurboHelper channel reader (not served by a registry here). The real reader looks for a channel
 * written into the installed APK's signing block; an APK without one, as here, has no channel.
 */
public class TurboHelper {
    public static String getChannel(Context context) {
        return null;
    }
}
