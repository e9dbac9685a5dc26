/*
 * Walks the two-page reset-password pager for a freshly registered account. A wrong code keeps
 * page 0. The right code moves to page 1 and relabels the primary button. There, mismatched
 * passwords are refused, and matching ones reset the password and finish the screen. A sign-in
 * with the new password confirms the server took it.
 */
package com.hikvision.park.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.MobileServer;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theCodeIsCheckedThenTheNewPasswordIsSetAndSignsIn() throws Exception {
        MobileServer server = Backend.start(context);
        // A new account is used so that resetting its password leaves the seeded accounts
        // unchanged.
        NewAccount.register(context, "13900000021", "oldpass21");
        RetrievePasswordActivity activity = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        assertEquals("重置密码", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Button primary = activity.findViewById(R.id.primary_btn);

        ((EditText) pager.findViewById(R.id.phone_num_et)).setText("13900000021");
        pager.findViewById(R.id.verification_get_btn).performClick();
        Backend.settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) pager.findViewById(R.id.verification_code_et)).setText("12345x");
        primary.performClick();
        Backend.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The wrong code keeps the pager on its first page.
        assertEquals(0, pager.getCurrentItem());

        ((EditText) pager.findViewById(R.id.verification_code_et)).setText(server.lastCode("13900000021"));
        primary.performClick();
        Backend.settle();
        // Only a code the server accepts advances the pager, and the primary button then becomes
        // the finish button.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("完成", primary.getText().toString());

        ((EditText) pager.findViewById(R.id.first_password_et)).setText("newpass88");
        ((EditText) pager.findViewById(R.id.second_password_et)).setText("newpass89");
        // There is no settle before this assert because the mismatch is caught on the screen,
        // before any request.
        primary.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) pager.findViewById(R.id.second_password_et)).setText("newpass88");
        primary.performClick();
        Backend.settle();
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Signing in with the new password succeeds only if the server stored it, so this proves
        // the reset end to end.
        assertEquals("13900000021", Backend.signIn(context, "13900000021", "newpass88").getUserInfo().getPhone());
    }
}
