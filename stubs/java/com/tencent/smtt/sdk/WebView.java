package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

import java.util.Map;

/**
 * Stand-in for Tencent X5's WebView (the X5 SDK is not served by a registry here). Like X5 when
 * its own core is absent, it is a frame around the system android.webkit.WebView, which loads
 * the pages; the callers' X5 clients get the system WebView's events through adapters.
 */
public class WebView extends FrameLayout {

    static {
        // X5 snapshots the whole page, not only the part on screen; the system WebView does so
        // only when told before its first instance.
        android.webkit.WebView.enableSlowWholeDocumentDraw();
    }

    private SystemWebView webView;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new SystemWebView(context);
        super.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(webView.getSettings());
        }
        return settings;
    }

    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            webView.setWebViewClient(null);
            return;
        }
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        if (client == null) {
            webView.setWebChromeClient(null);
            return;
        }
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                return client.getDefaultVideoPoster();
            }

            @Override
            public boolean onConsoleMessage(android.webkit.ConsoleMessage message) {
                ConsoleMessage.MessageLevel level = ConsoleMessage.MessageLevel.valueOf(message.messageLevel().name());
                return client.onConsoleMessage(new ConsoleMessage(message.message(), message.sourceId(),
                        message.lineNumber(), level));
            }
        });
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        webView.loadUrl(url, additionalHttpHeaders);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    @SuppressWarnings("deprecation")
    public void clearView() {
        webView.clearView();
    }

    /**
     * Empties the page view, as X5 does; the page view itself stays in this frame.
     */
    @Override
    public void removeAllViews() {
        webView.removeAllViews();
    }

    public void destroy() {
        webView.destroy();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        webView.setBackgroundColor(color);
    }

    @Override
    public int computeHorizontalScrollRange() {
        return webView.computeHorizontalScrollRange();
    }

    @Override
    public int computeVerticalScrollRange() {
        return webView.computeVerticalScrollRange();
    }

    /**
     * Width of the page in page (CSS) pixels.
     */
    public int getContentWidth() {
        return webView.contentWidth();
    }

    /**
     * Height of the page in page (CSS) pixels.
     */
    public int getContentHeight() {
        return webView.getContentHeight();
    }

    public IX5WebViewExtension getX5WebViewExtension() {
        return new IX5WebViewExtension() {
            @Override
            public void snapshotWholePage(Canvas canvas, boolean invalidateContent, boolean keepScrollPosition) {
                // The caller's canvas is scaled to page pixels; the system WebView draws in view
                // pixels, so that scale is undone around the drawing.
                int width = getContentWidth();
                int height = getContentHeight();
                int rangeX = computeHorizontalScrollRange();
                int rangeY = computeVerticalScrollRange();
                canvas.save();
                if (width > 0 && height > 0 && rangeX > 0 && rangeY > 0) {
                    canvas.scale((float) width / rangeX, (float) height / rangeY);
                }
                int scrollX = webView.getScrollX();
                int scrollY = webView.getScrollY();
                webView.scrollTo(0, 0);
                webView.draw(canvas);
                webView.scrollTo(scrollX, scrollY);
                canvas.restore();
            }
        };
    }

    /**
     * The system WebView, opening the scroll ranges that X5's WebView makes public.
     */
    private static class SystemWebView extends android.webkit.WebView {

        SystemWebView(Context context) {
            super(context);
        }

        @Override
        public int computeHorizontalScrollRange() {
            return super.computeHorizontalScrollRange();
        }

        @Override
        public int computeVerticalScrollRange() {
            return super.computeVerticalScrollRange();
        }

        @SuppressWarnings("deprecation")
        int contentWidth() {
            float scale = getScale();
            return scale > 0 ? Math.round(computeHorizontalScrollRange() / scale) : computeHorizontalScrollRange();
        }
    }
}
