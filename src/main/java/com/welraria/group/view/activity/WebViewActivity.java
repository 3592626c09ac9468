/*
 * Shows a web page in a WebView, with the address and title taken from the "url" and "title"
 * intent extras. The title goes into the inherited activityTitle before the layout is set, and
 * initView looks up the WebView before it is configured. The settings allow JavaScript, DOM
 * storage and window opening by script. They block script access from file URLs, turn off caching
 * so each load comes from the network, and choose a default zoom by screen density. Certificate
 * errors cancel the load, and the WebView is released in onDestroy before the base class runs.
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

public class WebViewActivity extends AActivityCommonTitle {

    //定义webview
    private WebView webview_id;
    private String url;

    public WebViewActivity() {
        // The empty title is replaced in onCreate by the "title" extra.
        super("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");
        // activityTitle is inherited from AActivityCommonTitle and is filled from the extra before
        // setContentView.
        activityTitle = getIntent().getStringExtra("title");
        //绑定视图
        setContentView(R.layout.activity_web_view);
        findViewById(R.id.wv_ll).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        //初始化
        initView();

        WebSettings webSettings = webview_id.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持javascript
        webSettings.setDomStorageEnabled(true);//允许DOM存储
        // Pages loaded from file URLs cannot read other file URLs or content from any other
        // origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setUseWideViewPort(true);
        //设置触摸页面的缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);

        // 支持内容重新布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 不使用缓存
        webSettings.setAppCacheEnabled(false);
        // LOAD_NO_CACHE, together with the app cache being off, makes every load fetch the page
        // from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Unlike WebActivity, every density gets an explicit default zoom: MEDIUM and CLOSE for
        // medium and low density, FAR for all others.
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_LOW:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            default:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
        }

        webSettings.setAllowContentAccess(true);//是否可访问Content Provider的资源，默认值 true
        // Lets scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //使用自己默认的WebViewClient，不调用系统浏览器
        webview_id.loadUrl(url);
        webview_id.setWebViewClient(new WebViewClient() {
            //该方法提供了在Webview中打开链接，这样可以不用跳用系统自带的浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default result keeps link navigation inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops a page with an invalid certificate from loading.
                handler.cancel();// 证书无效时中止加载
            }
        });
    }

    @Override
    protected void onDestroy() {

        // The WebView is released before super.onDestroy, and the null check covers the case where
        // initView never assigned it.
        if (webview_id != null) {
            webview_id.removeAllViews();
            webview_id.clearHistory();
            webview_id.destroy();


        }
        super.onDestroy();


    }


    //初始化
    public void initView() {
        // Must run before any webview_id use in onCreate, since this is the only place the field
        // is set.
        webview_id = findViewById(R.id.webview_id);


    }


}
