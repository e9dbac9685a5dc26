/*
 * Shows the ICBC deduction sign-up page in a WebView. initView finds and configures the WebView.
 * initData builds a signed URL from the server base address, the session user id, the package
 * name, a random number and the current time, and initListener loads that URL. Back presses and
 * the toolbar home button both step back through the page history before leaving the screen.
 */
package com.hikvision.park.user.vehicle.deduction.open.icbc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.api.SessionCache;
import app.api.server.ServerAddressHelper;
import app.api.sign.SignUtils;

import com.cloud.api.bean.UserInfo;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class OpenICBCDeductionActivity extends BaseActivity {

    private WebView webView;
    private String url;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_open_icbc_deduction);
        setToolbarTitle(getString(R.string.icbc_deduction));
        initWebView();
    }

    @Override
    protected void initData() {
        // url has to be built here, before initListener loads it, because initListener reads the field as
        // it stands.
        url = buildUrl();
    }

    @Override
    protected void initListener() {
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        webView = findViewById(R.id.webview);
        // A non-empty URL with no hit-test result is loaded in this same WebView and reported as
        // handled; otherwise the default WebViewClient decides.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    webView.loadUrl(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
        });

        // Both overrides only call super, so the client adds no behaviour beyond the default
        // WebChromeClient.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        };
        webView.setWebChromeClient(webChromeClient);

        final WebSettings settings = webView.getSettings();
        // JavaScript is enabled for the loaded page, and LOAD_NO_CACHE makes every visit fetch the
        // page from the network.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * The same five values (sr, ts, appId, userId, plateNo) go into the map passed to
     * SignUtils.sign and into the query string. A value added to only one of them makes the sign
     * and the query disagree. plateNo is always empty here, and the values are appended without
     * URL encoding.
     */
    private String buildUrl() {
        StringBuilder urlBuilder = new StringBuilder(ServerAddressHelper.getBaseUrl(this));
        Map<String, String> params = new HashMap<>();
        String sr = String.valueOf(SignUtils.randomNumber());
        String ts = String.valueOf(System.currentTimeMillis());
        String plateNo = "";
        String appId = getPackageName();
        params.put("sr", sr);
        params.put("ts", ts);
        params.put("appId", appId);
        UserInfo userInfo = SessionCache.getInstance(this).getUserInfo();
        params.put("userId", userInfo.getUserId().toString());
        params.put("plateNo", plateNo);
        final String sign = SignUtils.sign(params);
        return urlBuilder.append("v1/mobile/openICBCWithholding")
                .append("?")
                .append("userId=").append(userInfo.getUserId())
                .append("&")
                .append("plateNo=").append(plateNo)
                .append("&")
                .append("appId=").append(appId)
                .append("&")
                .append("sr=").append(sr)
                .append("&")
                .append("ts=").append(ts)
                .append("&")
                .append("sign=").append(sign)
                .toString();
    }

    @Override
    public void onBackPressed() {
        // Walks back through the WebView history first; the activity closes only when there is no
        // page to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button reuses onBackPressed, so it also steps back through web history;
        // every other item returns false.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
