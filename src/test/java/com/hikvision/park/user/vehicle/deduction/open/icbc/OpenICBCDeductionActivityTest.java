/*
 * Robolectric test of the ICBC withholding screen: it checks the URL the screen's WebView loads,
 * then fetches and posts that URL itself against the test MobileServer to play the page's part,
 * and finally checks the back button. Backend.start returns the running server, whose base URL
 * begins the loaded URL. Under Robolectric the WebView only records what it was asked to load, so
 * fetch does the network part, and the server's resulting state is read back through ApiClient.
 */
package com.hikvision.park.user.vehicle.deduction.open.icbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.cloud.api.bean.PlateDeductionInfo;
import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.api.ApiClient;
import stub.server.MobileServer;

@RunWith(RobolectricTestRunner.class)
public class OpenICBCDeductionActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** What the WebView would get: the page for a GET, or the answer to posting body. */
    private static String fetch(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output makes HttpURLConnection send a POST; with a null body the request stays
        // a GET.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Answers of 400 and above are read from the error stream, because getInputStream throws
        // for them; the result starts with the code, so "403 ..." is matched with startsWith.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return connection.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void loadsTheSignedAgreementPageWhoseConfirmOpensIcbcWithholding() throws Exception {
        MobileServer server = Backend.start(context);
        Backend.signIn(context, "13800000002", "abc12345");
        OpenICBCDeductionActivity activity = Robolectric.buildActivity(OpenICBCDeductionActivity.class).setup().get();
        assertEquals("工商银行无感支付", ((android.widget.TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        // The URL ends in the sr value, so it is compared only up to sr=.
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl()
                + "v1/mobile/openICBCWithholding?userId=10002&plateNo=&appId=com.hikvision.park.cloud&sr="));

        String page = fetch(url, null);
        assertTrue(page, page.startsWith("200 ") && page.contains("浙A12345 未开通") && page.contains("同意协议并开通"));
        // Changing only userId makes the server answer 403, so the query is bound to its signed
        // user.
        assertTrue(fetch(url.replace("userId=10002", "userId=10003"), null).startsWith("403 "));

        // The page's form posts the same signed values back.
        String done = fetch(url.substring(0, url.indexOf('?')), url.substring(url.indexOf('?') + 1));
        assertTrue(done, done.contains("浙A12345 已开通") && done.contains("开通成功"));
        // Reads the plate's deduction back with type argument 3; state 1 is what the post above
        // leaves on the server.
        PlateDeductionInfo plate = Backend.await(ApiClient.getInstanceOf(context).getAllPlateDeductionInfo(null, 3)).getList().get(0);
        assertEquals(Integer.valueOf(1), plate.getDeductionState());

        // Back walks the web history before it leaves.
        ShadowWebView shadowWebView = shadowOf(webView);
        // setCanGoBack sets what the WebView reports: with history, back must call goBack once and
        // keep the screen; without it, back finishes the screen.
        shadowWebView.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowWebView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
