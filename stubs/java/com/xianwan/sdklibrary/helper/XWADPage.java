package com.xianwan.sdklibrary.helper;

import android.util.Log;

/**
 * Stand-in for the XianWan offerwall SDK's XWADPage (the SDK is not served by a registry here).
 * The offerwall is the SDK's own web page on its own server, which is not to be had here, so
 * jumpToAD opens nothing: it logs the request, and the caller's flow goes on.
 */
public class XWADPage {

    public static void jumpToAD(XWADPageConfig config) {
        Log.i("XWADPage", "offerwall page " + config.pageType + " for user " + config.userId
                + " (oaid " + config.msaOAID + ") is not available");
    }
}
