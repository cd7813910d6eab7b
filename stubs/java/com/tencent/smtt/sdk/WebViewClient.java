package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's WebViewClient (the X5 SDK is not served by a registry here). The
 * stand-in WebView hands the system WebView's page events on to it.
 */
public class WebViewClient {

    /**
     * Returning true keeps the WebView from loading url itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
