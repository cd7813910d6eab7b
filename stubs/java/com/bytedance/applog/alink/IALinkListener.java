package com.bytedance.applog.alink;

import java.util.Map;

/**
 * Stand-in for Rangers AppLog's IALinkListener (deep-link and attribution data). The stand-in
 * AppLog never has such data, so it never calls the listener.
 */
public interface IALinkListener {
    void onALinkData(Map<String, String> routingInfo, Exception exception);

    void onAttributionData(Map<String, String> attribution, Exception exception);
}
