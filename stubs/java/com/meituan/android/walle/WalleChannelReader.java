package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Meituan Walle's WalleChannelReader (not served by a registry here). The real reader
 * looks for a channel written into the installed APK's signing block; an APK without one, as here,
 * gets the given default.
 */
public class WalleChannelReader {
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
