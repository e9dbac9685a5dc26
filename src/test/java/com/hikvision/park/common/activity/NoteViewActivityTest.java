/*
 * Starts the note screen with a note type and a park id, then checks that the title follows the
 * note type and that the WebView loads a signed URL on the local server. Fetching that URL must
 * return the note's page. A changed note type must be refused with 403, and a changed park id with
 * a signature error.
 */
package com.hikvision.park.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.MobileServer;

@RunWith(RobolectricTestRunner.class)
public class NoteViewActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * What the WebView would show: the page at url, or the error page the server answers.
     */
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // HttpURLConnection throws on getInputStream for codes of 400 and up, so those bodies are
        // read from the error stream instead.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            // The status code leads the result, so callers test it with startsWith.
            return connection.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theTitleFollowsTheNoteTypeAndTheSignedPageComesFromTheServer() throws Exception {
        MobileServer server = Backend.start(context);
        Intent intent = new Intent(context, NoteViewActivity.class).putExtra("note_type", 3).putExtra("park_id", 12);
        NoteViewActivity activity = Robolectric.buildActivity(NoteViewActivity.class, intent).setup().get();
        assertEquals("优惠券使用说明", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        // The trailing ampersand means more parameters follow appId; the test does not pin them.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "v1/mobile/viewNotes?noteType=3&parkId=12&appId=com.hikvision.park.cloud&"));
        String page = fetch(url);
        assertTrue(page, page.startsWith("200 ") && page.contains("优惠券仅限在发券停车场缴纳停车费时使用"));
        // Only the query is changed, and the rest of the signed URL is kept as it was.
        assertTrue(fetch(url.replace("noteType=3", "noteType=7")).startsWith("403 "));
        assertTrue(fetch(url.replace("parkId=12", "parkId=13")).contains("签名错误"));
    }
}
