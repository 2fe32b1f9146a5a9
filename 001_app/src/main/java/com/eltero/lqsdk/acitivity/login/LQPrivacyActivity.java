/*
 * Shows a server-hosted page in a WebView. onCreate finds the views, then setupWebView configures
 * the settings, attaches the chrome and web clients, and loads a URL. The URL is built from the
 * base URL, a fixed page path, and the game code, language and package name as query parameters.
 * The back icon closes the screen.
 */
package com.eltero.lqsdk.acitivity.login;

import login.callbacks.PrivacyChromeClient;
import login.callbacks.PrivacyWebViewClient;
import sdk.internal.core.base.BaseActivity;
import app.info.AppInfo;
import app.log.DebugLog;
import a.a.a.h.ConfigConstants;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.eltero.lqsdk.R;

/**
 * 隐私条用页面
 */
public class LQPrivacyActivity
        extends BaseActivity
{
    public ImageView backView;
    public WebView webView;

    public final void initViews()
    {

        backView = findViewById(R.id.lq_privacy_back);
        webView = findViewById(R.id.lq_yhxy_activity_web_view);
    }

    public final void setupChromeClient()
    {

        PrivacyChromeClient chromeClient = new PrivacyChromeClient(this);
        webView.setWebChromeClient(chromeClient);
    }

    public final void setupWebView()
    {

        // Settings are applied before any URL is loaded, so the first load already uses them.
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);// 支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 多窗口
        settings.setAllowFileAccess(true);
        // Single-column layout, together with the wide viewport and overview mode below, fits the
        // page to the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Zoom is off, and the initial scale below is set to 100 percent.
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true); // 启用地理定位
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setDatabaseEnabled(true); // 开启 database storage API 功能
        settings.setAppCacheEnabled(true); // 开启 Application Caches 功能
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setInitialScale(100);
        webView.setFocusableInTouchMode(true);// 获取触摸焦点
        // webview 缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片

        // Both clients are attached before loadUrl, so the first page load already runs through
        // them.
        setupChromeClient();

        setupWebViewClient();

        // The query string is built from AppInfo's game code, language and package name by plain
        // concatenation.
        webView.loadUrl(ConfigConstants.BASE_URL + "serverPrxy/serverPoxy.html" + "?gameCode=" + AppInfo.getGameCode() + "&language=" + AppInfo.getLanguage() + "&packageName=" + AppInfo.getPackageName());
        // Logs the same URL that was just loaded.
        DebugLog.info(ConfigConstants.BASE_URL + "serverPrxy/serverPoxy.html" + "?gameCode=" + AppInfo.getGameCode() + "&language=" + AppInfo.getLanguage() + "&packageName=" + AppInfo.getPackageName());

    }

    public final void setupWebViewClient()
    {

        webView.setWebViewClient(new PrivacyWebViewClient(this));
    }

    @Override
    public void onClick(View view)
    {

        if (view == backView)
        {

            finish();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
        initViews();
        setupWebView();
    }
}
