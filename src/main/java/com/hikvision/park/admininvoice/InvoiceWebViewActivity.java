/*
 * Displays an invoice page in a WebView. onCreate reads the "invoice_url" and "title" extras,
 * refuses to start without a URL, and loads it; onResume then puts the title into the toolbar.
 * Links tapped inside the page load in the same WebView rather than being handed to another app.
 */
package com.hikvision.park.admininvoice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hikvision.park.cloud.R;

import org.apache.log4j.Logger;

public class InvoiceWebViewActivity extends AppCompatActivity {

  private static final Logger LOGGER = Logger.getLogger(InvoiceWebViewActivity.class);

  private String invoiceUrl;

  private String title;

  /**
   * Does nothing if the layout has no R.id.toolbar. Otherwise it makes the toolbar the action bar,
   * hides the built-in title and writes the text into the toolbar's own R.id.title TextView, which
   * must exist.
   */
  private void setToolbarTitle(String title) {
    Toolbar toolbar = this.findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);

      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.setDisplayShowTitleEnabled(false);
      }
      TextView titleTv = toolbar.findViewById(R.id.title);
      titleTv.setText(title);
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void initWebView() {
    WebView webView = findViewById(R.id.webview);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    webView.loadUrl(invoiceUrl);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invoice_web_view);
    Intent intent = getIntent();
    invoiceUrl = intent.getStringExtra("invoice_url");
    title = intent.getStringExtra("title");

    // An empty or absent "invoice_url" throws RuntimeException, so callers must always supply a
    // non-empty URL.
    if (TextUtils.isEmpty(invoiceUrl)) {
      throw new RuntimeException("invoice url is null!");
    }

    initWebView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home (up) item is consumed and closes the screen; other items return false without
    // reaching super.
    boolean handled = false;
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        handled = true;
        break;
      default:
        break;
    }
    return handled;
  }

  @Override
  public void onResume() {
    // Runs on every resume, so a missing title extra leaves the title TextView empty.
    setToolbarTitle(title);
    super.onResume();
  }
}
