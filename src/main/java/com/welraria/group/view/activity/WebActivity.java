/*
 * Shows a web page in a WebView under the common title bar, taking the address and title from the
 * "url" and "title" intent extras. onCreate sets the layout, finds the WebView through initView,
 * turns on scripting, DOM storage, app cache and zoom, and then loads the page. Certificate errors
 * cancel the load. onDestroy releases the WebView.
 */
package com.welraria.group.view.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welraria.group.R;
import com.welraria.group.view.window.StatusBarUtil;

public class WebActivity extends AActivityCommonTitle {


    private WebView webview_id;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Top padding equal to the status bar height keeps the page below the status bar.
        findViewById(R.id.wv_ll).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // initView must run before any settings are applied because it assigns webview_id.
        initView();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setBarTitle(title + "");

        final WebSettings settings = webview_id.getSettings();
        //支持javascript
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        //启用缓存
        settings.setAppCacheEnabled(true);
        //启用DOM存储
        settings.setDomStorageEnabled(true);

        //适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置支持缩放
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setSupportZoom(true);//支持缩放
        // Only medium and low densities override the FAR zoom set just above; high and other
        // densities keep FAR.
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_LOW:
                settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            default:
                break;
        }
        //启用内置缩放控件
        settings.setBuiltInZoomControls(true);

        webview_id.loadUrl(url);

        //如果不设置WebViewClient，请求会跳转系统浏览器
        webview_id.setWebViewClient(new WebViewClient() {
            //该方法提供了在Webview中打开链接，这样可以不用跳用系统自带的浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default result lets the WebView load links itself instead of
                // handing them to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops a page with an invalid certificate from loading at
                // all.
                handler.cancel();// 证书无效时中止加载
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, the views are removed and the history is cleared before destroy()
        // releases the WebView.
        webview_id.removeAllViews();
        webview_id.clearHistory();
        webview_id.destroy();
    }

    protected void initView() {
        webview_id = findViewById(R.id.webview_id);

    }
}
