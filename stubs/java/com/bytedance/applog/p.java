package com.bytedance.applog;

/**
 * Stand-in for Rangers AppLog's InitConfig under the obfuscated name FuseAdManager uses (app id
 * and channel, then a few switches). The stand-in AppLog (class a) reads none of it.
 */
public class p {
    public p(String appId, String channel) {
    }

    public void A0(int value) {
    }

    public void u0(boolean on) {
    }

    public void v0(boolean on) {
    }

    public void w0(boolean on) {
    }

    public void b() {
    }
}
