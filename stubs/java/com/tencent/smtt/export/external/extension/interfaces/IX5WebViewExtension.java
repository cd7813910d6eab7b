package com.tencent.smtt.export.external.extension.interfaces;

import android.graphics.Canvas;

/**
 * Stand-in for Tencent X5's IX5WebViewExtension (the X5 SDK is not served by a registry here):
 * the extra functions of a WebView, of which the project calls the page snapshot.
 */
public interface IX5WebViewExtension {

    /**
     * Draws the whole page into canvas, whose scale maps page (CSS) pixels to the bitmap.
     */
    void snapshotWholePage(Canvas canvas, boolean invalidateContent, boolean keepScrollPosition);
}
