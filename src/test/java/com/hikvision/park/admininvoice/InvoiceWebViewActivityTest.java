/*
 * Starts the invoice web screen with a URL and a title as plain extras, not the nested bundle the
 * other invoice screens use. It then checks the title bar, the URL the WebView was asked to load
 * and that JavaScript is on.
 */
package com.hikvision.park.admininvoice;

import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.hikvision.park.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InvoiceWebViewActivityTest {

    private Intent intent(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), InvoiceWebViewActivity.class)
                .putExtra("invoice_url", url).putExtra("title", "开具发票");
    }

    @Test
    public void loadsTheGivenPageUnderItsTitle() {
        // Robolectric's WebView records the URL without fetching it, so the address needs no
        // server behind it.
        InvoiceWebViewActivity activity = Robolectric.buildActivity(InvoiceWebViewActivity.class,
                intent("http://127.0.0.1:1/invoice/page?id=1")).setup().get();

        assertEquals("开具发票", text(activity, R.id.title));
        WebView webView = activity.findViewById(R.id.webview);
        // Only the last loadUrl counts, so a second load during setup would fail this check.
        assertEquals("http://127.0.0.1:1/invoice/page?id=1", shadowOf(webView).getLastLoadedUrl());
        assertEquals(true, webView.getSettings().getJavaScriptEnabled());
    }
}
