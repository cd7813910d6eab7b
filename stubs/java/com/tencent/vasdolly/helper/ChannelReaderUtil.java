package com.tencent.vasdolly.helper;

import android.content.Context;

/**
 * Stand-in for Tencent VasDolly's ChannelReaderUtil (not served by a registry here). The real reader looks for a channel
 * written into the installed APK's signing block; an APK without one, as here, has no channel.
 */
public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
