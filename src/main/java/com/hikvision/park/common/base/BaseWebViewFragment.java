/*
 * initWebView must run before loadPage so the first page already opens with the client and
 * JavaScript settings. Both methods use webView, so the subclass must assign it first.
 */
package com.hikvision.park.common.base;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView Fragment 基类：子类在 onCreateView 中给 webView 赋值并调用 initWebView，view 建好后调用 loadPage
 * 加载 getUrl() 给出的页面。
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    protected WebView webView;

    /**
     * @return the page to show; null when it cannot be built, and then nothing is loaded
     */
    protected abstract String getUrl();

    /**
     * Links open inside this WebView, with JavaScript on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    protected void loadPage() {
        String url = getUrl();
        // TextUtils.isEmpty covers both null and "". In either case the WebView keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
