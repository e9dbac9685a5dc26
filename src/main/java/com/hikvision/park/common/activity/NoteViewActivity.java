/*
 * Shows one kind of park-related note in a web view. onCreate reads the note type and park ID from
 * the launching intent, then the base class sets up the web view and loads the URL that buildUrl
 * produces. buildUrl signs the query parameters with SignUtils and appends them, with the
 * signature, to the server's base address. onResume picks a toolbar title from the note type each
 * time the screen resumes. A note type that is 0 or missing is rejected with an exception.
 */
package com.hikvision.park.common.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.cloud.api.util.SignUtils;
import com.hikvision.common.logging.Log4J;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseWebViewActivity;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 包含停车场相关协议内容界面
 *
 */
public class NoteViewActivity extends BaseWebViewActivity {
    private static final Logger LOGGER = Logger.getLogger(NoteViewActivity.class);

    /**
     * 协议类型
     */
    private int noteType;

    /**
     * 停车场ID
     */
    private int parkId;

    /**
     * Toolbar Title
     *
     * @param title 标题
     */
    private void setToolbarTitle(String title) {
        // Applies only when the layout has a toolbar; the action bar's own title is hidden so the
        // text appears only in the toolbar's title view.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
            ((TextView) toolbar.findViewById(R.id.title)).setText(title);
        }
    }

    @Override
    protected String buildUrl() {
        String url = null;
        StringBuilder urlBuilder = new StringBuilder(app.api.server.ServerAddressHelper.getBaseUrl(this, "http://www.cloud-notes.example:8180/msp/"));
        Map<String, String> params = new HashMap<>();
        // The random value and timestamp are created once and used both in the signed map and in
        // the query string, so the signature is computed over the same values that are sent.
        String sr = String.valueOf(SignUtils.getRandom());
        String ts = String.valueOf(System.currentTimeMillis());
        params.put("sr", sr);
        params.put("ts", ts);
        params.put("appId", getPackageName());
        params.put("parkId", String.valueOf(parkId));
        params.put("noteType", String.valueOf(noteType));
        String sign = null;
        try {
            sign = SignUtils.sign(params);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            LOGGER.fatal(Log4J.getErrorInfoFromException(e));
        }
        // Covers both a thrown signing error, where sign stays null, and an empty signature; in
        // either case no URL is built and null is returned.
        if (TextUtils.isEmpty(sign)) {
            LOGGER.warn("sign failed");
        } else {
            urlBuilder.append("v1/mobile/viewNotes").append("?")
                    .append("noteType").append("=").append(noteType).append("&")
                    .append("parkId").append("=").append(parkId).append("&")
                    .append("appId").append("=").append(getPackageName()).append("&")
                    .append("sr").append("=").append(sr).append("&")
                    .append("ts").append("=").append(ts).append("&")
                    .append("sign").append("=").append(sign);
            url = urlBuilder.toString();
        }
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_view);
        Intent intent = getIntent();
        // The extras must be read before loadUrl, because buildUrl reads noteType and parkId; a
        // missing park ID becomes 0.
        noteType = intent.getIntExtra("note_type", 0);
        parkId = intent.getIntExtra("park_id", 0);
        if (noteType == 0) {
            LOGGER.error("Note type is illegal");
            throw new IllegalArgumentException("Note type is illegal");
        }
        // webView is assigned here before initWebView and loadUrl, because both of them
        // dereference it.
        webView = findViewById(R.id.webview);
        initWebView();
        loadUrl();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                result = true;
                finish();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        // Unrecognised note types keep the empty title; 98 and 99 are the service terms and
        // privacy policy, and 7 is the parking notice opened from the confirm-parking screen.
        String title = "";
        if (noteType == 2) {
            title = getString(R.string.bag_note);
        } else if (noteType == 1) {
            title = getString(R.string.book_note);
        } else if (noteType == 3) {
            title = getString(R.string.coupon_note);
        } else if (noteType == 4) {
            title = getString(R.string.auto_deduction_note);
        } else if (noteType == 5) {
            title = getString(R.string.invoice_note);
        } else if (noteType == 6) {
            title = getString(R.string.withholding_service_term);
        } else if (noteType == 98) {
            title = getString(R.string.service_term);
        } else if (noteType == 99) {
            title = getString(R.string.privacy_policy);
        } else if (noteType == 7) {
            title = getString(R.string.parking_notice);
        }
        setToolbarTitle(title);
        super.onResume();
    }
}
