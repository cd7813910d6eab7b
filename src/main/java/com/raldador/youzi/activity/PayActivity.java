/*
 * Opens the URL from the "url" extra in a Tencent X5 WebView with JavaScript enabled, sending a
 * fixed Referer header with the initial load. Links that do not start with "http" are handed to
 * the system as ACTION_VIEW intents, for example an app payment scheme, and this screen closes
 * once that hand-off starts. launch is the helper that builds the intent carrying the URL.
 */
package com.raldador.youzi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.raldador.youzi.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends Activity {

    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag draws dark status icons over a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_pay);

        String url = getIntent().getStringExtra("url");

        WebView webView = findViewById(R.id.payWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.payViewBack).setOnClickListener(v -> onBackClick(v));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix also matches https; returning false lets the WebView load the page
                // itself.
                if (url.startsWith("http")) {
                    return false;
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    // finish runs only if startActivity did not throw; after a caught exception
                    // the method still returns true, so the WebView stays on the current page.
                    finish();
                } catch (Exception e) { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                }

                return true;
            }
        });
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "https://play.11h5.com");

        webView.loadUrl(url, extraHeaders);
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
