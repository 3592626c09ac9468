/*
 * Shows a web page inside the app under the common title bar. The caller sets the static url
 * before starting it, and the page title comes from the "title" extra. onCreate turns on
 * JavaScript and DOM storage and fits the page to the screen width. The back key first walks back
 * through the page history, and onDestroy releases the WebView.
 */
package com.welraria.group.view.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welraria.group.R;
import com.welraria.group.view.window.StatusBarUtil;

/**
 * 机构介绍（H5）页：打开前由调用方写入静态 url，标题取 "title" extra。
 */
public class H5WebActivity extends AActivityCommonTitle {

    /** 要打开的 H5 地址 */
    public static String url;

    /**
     * Created in onCreate and used by onBackPressed and onDestroy.
     */
    private WebView webview_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Pads the root layout by the status bar height so the content starts below the status
        // bar.
        findViewById(R.id.wv_ll).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        webview_id = findViewById(R.id.webview_id);
        setBarTitle(getIntent().getStringExtra("title") + "");

        WebSettings settings = webview_id.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        //在本页内打开链接，不跳系统浏览器
        webview_id.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error, so the page stays blank
                // rather than loading over a bad connection.
                handler.cancel();// 证书无效时中止加载
            }
        });
        webview_id.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the WebView's own history and leaves the page only when there
        // is nothing left to go back to.
        if (webview_id.canGoBack()) {
            webview_id.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the WebView's child views before destroy() frees its resources, so none of them
        // is left attached.
        webview_id.removeAllViews();
        webview_id.destroy();
    }
}
