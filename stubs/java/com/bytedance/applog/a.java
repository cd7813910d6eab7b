package com.bytedance.applog;

import android.content.Context;

import com.bytedance.applog.alink.IALinkListener;

/**
 * Stand-in for Rangers AppLog's AppLog class under the obfuscated name the callers use (the SDK is
 * not served by a registry here). FuseAdManager starts it (b), sets switches (f, g), a header value
 * (h) and an attribution listener (e); it and WebActivity send events (d). Nothing is sent
 * anywhere and no attribution ever arrives, so every call is accepted and dropped.
 */
public class a {
    public static void b(Context context, p config) {
    }

    public static void d(String event) {
    }

    public static void e(IALinkListener listener) {
    }

    public static void f(boolean on) {
    }

    public static void g(boolean on) {
    }

    public static void h(String key, Object value) {
    }
}
