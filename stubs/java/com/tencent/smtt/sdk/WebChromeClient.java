package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

/**
 * Stand-in for Tencent X5's WebChromeClient (the X5 SDK is not served by a registry here). The
 * stand-in WebView hands the system WebView's browser-side calls on to it.
 */
public class WebChromeClient {

    /**
     * The image a video element shows before it plays; null leaves the WebView's own.
     */
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    /**
     * Returning true marks the message as handled.
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }
}
