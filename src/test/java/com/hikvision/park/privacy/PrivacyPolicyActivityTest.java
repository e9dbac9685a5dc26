/*
 * Checks the privacy policy screen. It loads the server's policy page into the WebView, keeps the
 * user on the screen until they agree, and then stores the policy version passed in the intent.
 * Declining opens a tip dialog and does not let back close the activity. Agreeing saves the
 * version and finishes.
 */
package com.hikvision.park.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.activity.NoteViewActivityTest;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.MobileServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheServersPolicyKeepsTheUserUntilAgreedAndStoresTheVersion() throws Exception {
        MobileServer server = Backend.start(context);
        // The version extra, 3, is what agreeing must store.
        Intent intent = new Intent(context, PrivacyPolicyActivity.class).putExtra("version", 3);
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        // The policy is fetched through the notes endpoint with noteType 99 and parkId 0. The rest
        // of the query is left unchecked.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "v1/mobile/viewNotes?noteType=99&parkId=0&"));
        // Fetches the loaded URL directly, because the WebView does not render pages here. It then
        // checks the body holds the policy text.
        assertTrue(NoteViewActivityTest.fetch(url).contains("我们仅为提供停车服务收集您的手机号"));

        activity.findViewById(R.id.not_agree_btn).performClick();
        // Idling lets the tip dialog's fragment transaction commit, so it can be found below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        DialogFragment tip = (DialogFragment) fragment.getChildFragmentManager().getFragments().get(0);
        assertEquals("您需要同意隐私政策才能继续使用云停车",
                ((TextView) tip.getDialog().findViewById(R.id.content_tv)).getText().toString());
        activity.onBackPressed();
        // Back is ignored until the user agrees.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.agree_btn).performClick();
        // Agreeing writes the intent's version under PRIVACY_POLICY_VERSION, with 0 as the default
        // when it is absent, and then finishes.
        assertEquals(3, SPUtils.get(context, "PRIVACY_POLICY_VERSION", 0));
        assertTrue(activity.isFinishing());
    }
}
