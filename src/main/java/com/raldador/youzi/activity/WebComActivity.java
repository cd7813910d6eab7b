/*
 * Shows the page named by the PageUrl intent extra in a WebView that is created in code with the
 * application context and added to a container. The header shows the PageTitle extra, which the
 * page's own title replaces once received. Links using certain app schemes are handed to the
 * system through ACTION_VIEW; every other link is loaded in the same WebView. Both the back button
 * and onDestroy tear the WebView down through destroyWebView, which nulls the field so the second
 * call does nothing.
 */
package com.raldador.youzi.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.raldador.youzi.R;
import com.raldador.youzi.util.CommonUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebComActivity extends AppCompatActivity
{
    /**
     * Intent extra key for the header text.
     */
    public static final String PageTitle = "PageTitle";
    /**
     * Intent extra key for the URL to load.
     */
    public static final String PageUrl = "PageUrl";

    RelativeLayout webViewContainer;
    WebView webView;
    private String mUrl;
    TextView tvTitle;
    ProgressBar progressBarWebCom;


    private void initView()
    {
        tvTitle = findViewById(R.id.tvTitle);
        progressBarWebCom = findViewById(R.id.progress_bar_web_com);
        webViewContainer = findViewById(R.id.web_view_container);
        //返回
        findViewById(R.id.btBack).setOnClickListener(view ->
        {
            destroyWebView();
            finish();
        });
        // Built here rather than from the layout, so destroyWebView can detach and destroy it
        // independently of the layout.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webViewContainer.addView(webView);
    }

    public void destroyWebView()
    {
        // The null check makes a repeat call, as happens after the back button and then onDestroy,
        // a no-op.
        if (webView != null)
        {
            // The current page is replaced with an empty document before loading is stopped and
            // the view is detached and destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.stopLoading();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Must run after initView, because it uses webView, tvTitle and progressBarWebCom.
     */
    public void initSettingAndData()
    {
        final WebSettings webSetting = webView.getSettings();
        // 支持javascript
        webSetting.setJavaScriptEnabled(true);
        // 开启DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                CommonUtil.showToastRes(R.string.page_load_failedn);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                super.onReceivedSslError(view, handler, error);
                CommonUtil.showToastRes(R.string.page_load_failedn);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                Uri parse = Uri.parse(request.getUrl().toString());
                // For the listed schemes the URL is sent to the system to open another app. If no
                // app handles it, startActivity throws, the custom client is dropped and mUrl is
                // reloaded, so later links use the WebView's default handling.
                if (parse.getScheme().equals("alipays") || parse.getScheme().equals("alipaysqr")
                        || parse.getScheme().equals("taobao")
                        || parse.getScheme().equals("tmall")
                        || parse.getScheme().equals("jdlogin"))
                {
                    //拦截url
                    CommonUtil.log("testScheme", request.getUrl().toString());
                    CommonUtil.log("testScheme", "mUrl:" + mUrl);

                    try
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, parse));
                    } catch (Exception e)
                    {
                        webView.setWebViewClient(null);
                        view.loadUrl(mUrl);
                    }
                } else
                {
                    //其它的请在网页内完成跳转
                    view.loadUrl(request.getUrl().toString());
                }
                // Returning true means the WebView never navigates on its own here; other URLs are
                // loaded explicitly by the else branch.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient()
        {


            //当前进度
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);

                // The progress bar is hidden at 100 and is not shown again for later pages.
                if (newProgress >= 100)
                {
                    progressBarWebCom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the title from the intent stays.
                if (!TextUtils.isEmpty(title))
                {
                    tvTitle.setText(title);
                }
            }

        });

        try
        {
            // Looked up by reflection and called with false; any reflection failure is printed and
            // otherwise ignored.
            Method m = webView.getSettings().getClass().getMethod
                    ("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (m != null)
            {
                m.invoke(webView.getSettings(), false);
            }
        } catch (IllegalArgumentException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
        {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        if (intent != null)
        {
            mUrl = intent.getStringExtra(PageUrl);
            // With no URL extra, nothing is loaded and the WebView stays blank.
            if (!TextUtils.isEmpty(mUrl))
            {
                webView.loadUrl(mUrl);
            }
            String pageTitle = intent.getStringExtra(PageTitle);
            if (!TextUtils.isEmpty(pageTitle))
            {
                tvTitle.setText(pageTitle);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_com);
        // initView must come first, because it creates the WebView that initSettingAndData
        // configures.
        initView();
        initSettingAndData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        destroyWebView();
    }

}
