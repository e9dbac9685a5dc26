/*
 * Hosts a web page in a WebView with a progress bar and a tappable reload message. A subclass
 * assigns webView, then calls initWebView and loadUrl, and loadUrl loads whatever buildUrl
 * returns. The chrome client feeds progress into updateProgress, while the error callbacks go
 * through showErrorTip, which clears loadSucceeded. When progress reaches 100, that flag decides
 * whether the page or the error text stays visible. Requests to any host other than the configured
 * server's host get an empty response instead of being fetched.
 */
package com.hikvision.park.common.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hikvision.park.cloud.R;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * WebView Activity封装基类，包括加载界面、错误界面（需实现BaseWebViewActivity#buildUrl()方法）
 *
 */
public abstract class BaseWebViewActivity extends AppCompatActivity {
    protected WebView webView;
    /**
     * TextView 显示网络请求错误提示
     */
    protected TextView errorTipView;
    /**
     * 加载 WebView 时的进度条
     */
    protected ProgressBar progressBar;
    /**
     * 是否加载成功
     */
    private boolean loadSucceeded = true;

    /**
     * 显示加载错误提示
     */
    private void showErrorTip() {
        // Cleared here and set again only when the user taps reload, so a page that failed keeps
        // showing the error view when progress reaches 100.
        loadSucceeded = false;
        // 加载失败时隐藏webview
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        // 加载错误提示文本，通过SpannableString，让逗号后的文字变成强调色并有点击事件
        if (errorTipView == null) {
            // The styled text is built once, on the first error, and reused after that. The split
            // point is one past the first full-width comma; with no such comma indexOf gives -1,
            // so index is 0 and the whole text becomes accent-coloured and clickable.
            errorTipView = findViewById(R.id.error_tip_tv);
            String reload = getString(R.string.reload);
            SpannableStringBuilder builder = new SpannableStringBuilder(reload);
            int index = reload.indexOf("，") + 1;
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan 为文字背景色
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.txt_black_color));
            builder.setSpan(blackSpan, 0, index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan accentColorSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.colorAccent));
            builder.setSpan(accentColorSpan, index, reload.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 重新加载url
                    webView.reload();
                    // Resetting the flag lets the reloaded page show again when its progress
                    // reaches 100, unless another error clears it.
                    loadSucceeded = true;

                }
            };
            builder.setSpan(clickableSpan, index, reload.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            errorTipView.setText(builder);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            errorTipView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        errorTipView.setVisibility(View.VISIBLE);
    }

    /**
     * 根据进度更新进度条，进度为 100 时隐藏进度条，并根据是否加载成功
     * 显示 webview 或 errorTipView
     *
     * @param progress 进度值
     */
    protected void updateProgress(int progress) {
        // Looked up lazily; the layout must contain the progress view, and webView must already be
        // set when progress reaches 100.
        if (progressBar == null) {
            progressBar = findViewById(R.id.progress);
        }
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(loadSucceeded ? View.VISIBLE : View.GONE);
            if (errorTipView != null) {
                // errorTipView stays null until the first error, so before then only the page and
                // the progress bar change.
                errorTipView.setVisibility(loadSucceeded ? View.GONE : View.VISIBLE);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            // While a page is loading, the error text is hidden even after a failure; it comes
            // back only when progress reaches 100.
            if (errorTipView != null) {
                errorTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 构建请求的URL
     *
     * @return 请求的url
     */
    protected abstract String buildUrl();

    /**
     * 初始化WebView方法，指定WebViewClient、WebChromeClient，调用
     * {@link android.webkit.WebSettings#setJavaScriptEnabled(boolean)}方法使得JavaScript可用
     *
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorTip();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors in sub-resources are ignored, so only a failed main page load shows the
                // error view.
                if (request.isForMainFrame()) {
                    showErrorTip();
                }
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                // Any request to another host gets an empty WebResourceResponse with no MIME type,
                // encoding or data, so the page receives no content from it.
                if (isNoteHost(request.getUrl().getHost())) {
                    return super.shouldInterceptRequest(view, request);
                } else {
                    return new WebResourceResponse(null, null, null);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                // String-URL form of the same host check; a URL that cannot be parsed is treated
                // as another host and also gets the empty response.
                try {
                    URL u = new URL(url);
                    if (isNoteHost(u.getHost())) {
                        return super.shouldInterceptRequest(view, url);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                return new WebResourceResponse(null, null, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, whatever its host, is loaded in this same WebView rather than
                // passed to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }
        });
        // 设置JavaScript可用
        webView.getSettings().setJavaScriptEnabled(true);
    }

    protected void loadUrl() {
        webView.loadUrl(buildUrl());
    }

    /**
     * Compares case-insensitively against the host of the server base URL from
     * ServerAddressHelper; a null or empty host, or a base URL that cannot be parsed, counts as no
     * match.
     */
    private static boolean isNoteHost(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        try {
            return host.equalsIgnoreCase(
                    new URL(app.api.server.ServerAddressHelper.getBaseUrl(com.hikvision.park.common.GlobalApplication.getInstance(), "http://www.cloud-notes.example:8180/msp/")).getHost());
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
