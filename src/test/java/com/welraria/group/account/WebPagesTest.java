/*
 * Robolectric tests that launch each of the two web activities with an intent carrying "url" and
 * "title" extras. Each test then checks the address the WebView was last asked to load, the title
 * bar text, and one WebView setting: JavaScript for one screen, no-cache loading for the other.
 */
package com.welraria.group.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.welraria.group.R;
import com.welraria.group.view.activity.WebActivity;
import com.welraria.group.view.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two web page screens load the given address under the given title. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * No component is set on this intent, because the activity class is passed separately to
     * Robolectric.buildActivity.
     */
    private static Intent page(String url, String title) {
        return new Intent().putExtra("url", url).putExtra("title", title);
    }

    @Test
    public void webActivityLoadsPageWithCache() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                page("https://app.example/policy", "隐私政策")).setup().get();
        WebView view = web.findViewById(R.id.webview_id);
        // The shadow records the URL handed to loadUrl, so this check needs no network and never
        // fetches the page.
        assertEquals("https://app.example/policy", shadowOf(view).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_bar_title)).getText().toString());
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void webViewActivityLoadsPageWithoutCache() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                page("https://group.example/chooseHelp", "使用帮助")).setup().get();
        WebView view = web.findViewById(R.id.webview_id);
        assertEquals("https://group.example/chooseHelp", shadowOf(view).getLastLoadedUrl());
        assertEquals("使用帮助", ((TextView) web.findViewById(R.id.tv_bar_title)).getText().toString());
        // This test checks only the cache mode, and the other test checks only JavaScript, so
        // neither asserts the other's setting.
        assertEquals(WebSettings.LOAD_NO_CACHE, view.getSettings().getCacheMode());
    }
}
