/*
 * Shows the privacy policy page in the inherited web view and records the user's choice. getUrl
 * builds a signed request: random sr, current timestamp, package name, fixed parkId 0 and noteType
 * 99 are signed together, then the same values are appended as the query. onCreateView sets
 * webView and runs initWebView, and onViewCreated then calls loadPage. Agreeing saves the version
 * under "PRIVACY_POLICY_VERSION" and finishes the host activity. Disagreeing only shows a tip
 * dialog and leaves the user on the page.
 */
package com.hikvision.park.privacy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cloud.api.util.SignUtils;
import com.hikvision.common.logging.Log4J;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseWebViewFragment;
import com.hikvision.park.common.dialog.TipDialog;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class PrivacyPolicyFragment extends BaseWebViewFragment {
    private static final Logger logger = Logger
            .getLogger(PrivacyPolicyFragment.class);

    private int version;

    /**
     * Returns null when signing fails, so no unsigned URL is ever produced.
     */
    @Override
    protected String getUrl() {
        String url = null;
        // The builder starts from the base address returned by ServerAddressHelper; the path and
        // query are appended only after a signature exists.
        StringBuilder builder = new StringBuilder(app.api.server.ServerAddressHelper.getBaseUrl(getActivity(), "http://www.service.example:8180/msp/"));
        Map<String, String> params = new HashMap<>();
        // sr and ts are created once and used both in the signed map and in the query, so the sign
        // sent belongs to exactly the values sent.
        String sr = String.valueOf(SignUtils.getRandom());
        String ts = String.valueOf(System.currentTimeMillis());
        params.put("sr", sr);
        params.put("ts", ts);
        params.put("appId", getActivity().getPackageName());
        params.put("parkId", "0");
        params.put("noteType", String.valueOf(99));
        // Stays null if getSign throws; the exception is logged and then caught by the empty check
        // below.
        String sign = null;
        try {
            sign = SignUtils.getSign(params);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            logger.fatal(Log4J.getErrorInfoFromException(e));
        }
        if (TextUtils.isEmpty(sign)) {
            logger.warn("sign failed");
        } else {
            // Each key and value here matches an entry of the signed map. They are appended
            // without URL encoding.
            builder.append("v1/mobile/viewNotes")
                    .append("?")
                    .append("noteType").append("=").append(
                    99)
                    .append("&")
                    .append("parkId").append("=").append(
                    "0")
                    .append("&")
                    .append("appId").append("=").append(
                    getActivity().getPackageName())
                    .append("&")
                    .append("sr").append("=").append(sr)
                    .append("&")
                    .append("ts").append("=").append(ts)
                    .append("&")
                    .append("sign").append("=").append(sign);
            url = builder.toString();
        }
        return url;
    }

    /**
     * Only informs the user; it neither saves a choice nor closes the activity, so the policy
     * still has to be accepted.
     */
    private void showDisagreeDialog() {
        TipDialog dialog = new TipDialog();
        Bundle args = new Bundle();
        args.putString("tip_title", getString(R.string.warm_prompt));
        args.putString("tip_content", getString(R.string.disagree_privacy_policy_tip,
                getString(com.hikvision.common.R.string.app_name)));
        args.putString("button_text", getString(R.string.get_it));
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments version stays at its default 0.
            version = args.getInt("version", 0);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy,
                container, false);
        webView = view.findViewById(R.id.webview);
        initWebView();
        Button disagreeBtn = view.findViewById(R.id.not_agree_btn);
        disagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDisagreeDialog();
            }
        });

        Button agreeBtn = view.findViewById(R.id.agree_btn);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists the accepted version, then finishing the activity is the only way this
                // screen closes itself.
                SPUtils.put(getActivity(), "PRIVACY_POLICY_VERSION", version);
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.privacy_policy));
        super.onResume();
    }

    /**
     * loadPage runs here rather than in onCreateView so the web view has been set up by
     * initWebView first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPage();
    }
}
