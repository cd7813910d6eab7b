package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's WebSettings (the X5 SDK is not served by a registry here): the
 * settings of the system WebView that the stand-in WebView holds.
 */
public class WebSettings {

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setDefaultTextEncodingName(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        settings.setAllowUniversalAccessFromFileURLs(allow);
    }

    public void setAllowFileAccessFromFileURLs(boolean allow) {
        settings.setAllowFileAccessFromFileURLs(allow);
    }

    /**
     * The system WebView has dropped the HTML5 application cache (API 33), so there is no cache
     * for this to size.
     */
    public void setAppCacheMaxSize(long size) {
    }

    /**
     * The system WebView has dropped the HTML5 application cache (API 33); pages keep the HTTP
     * cache and DOM storage.
     */
    public void setAppCacheEnabled(boolean enabled) {
    }
}
