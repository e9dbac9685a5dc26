/*
 * Covers the single-page variant of the retrieve-password screen, which the busi_type extra puts
 * into one of two modes. With 1 it recovers a forgotten password and signs in; with 2 it sets a
 * password for the signed-in user, whose phone is filled in and locked. Each test registers its
 * own account through NewAccount and reads the SMS code from the stub server. The last test covers
 * the dialog for an unregistered phone, the password rule and a wrong code.
 */
package com.hikvision.park.loginregister.retrieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.loginregister.LoginRegisterActivity;
import com.hikvision.park.loginregister.NewAccount;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.SessionCache;
import stub.server.MobileServer;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the screen with the given busi_type extra: 1 to retrieve a password, 2 to set one.
     */
    private static RetrievePasswordActivity open(int busiType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordActivity.class)
                .putExtra("busi_type", busiType);
        return Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) throws InterruptedException {
        assertTrue(activity.findViewById(id).performClick());
        Backend.settle();
    }

    @Test
    public void aRetrievedPasswordSignsInAndIsKept() throws Exception {
        MobileServer server = Backend.start(context);
        NewAccount.register(context, "13900000031", "oldpass31");
        RetrievePasswordActivity activity = open(1);
        assertEquals("找回密码", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        type(activity, R.id.register_account_et, "13900000031");
        // The phone field regroups the typed digits 3-4-4 with spaces as they are entered.
        assertEquals("139 0000 0031", ((EditText) activity.findViewById(R.id.register_account_et)).getText().toString());
        tap(activity, R.id.verification_get_btn);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.verification_code_et, server.lastCode("13900000031"));
        type(activity, R.id.password_et, "newpass31");
        tap(activity, R.id.login_btn);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // In retrieve mode a successful reset signs in and returns RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13900000031", SessionCache.getInstance(context).getUserInfo().getPhone());
        // The phone is saved under PHONE_NUM, but the value under LOGIN_PWD is never the typed
        // password itself.
        assertEquals("13900000031", SPUtils.get(context, "PHONE_NUM", ""));
        assertFalse("newpass31".equals(SPUtils.get(context, "LOGIN_PWD", "")));
        // A direct sign-in with the new password confirms that the server changed it.
        Backend.signIn(context, "13900000031", "newpass31");
    }

    @Test
    public void theSignedInUserSetsAPassword() throws Exception {
        MobileServer server = Backend.start(context);
        NewAccount.register(context, "13900000032", "oldpass32");
        Backend.signIn(context, "13900000032", "oldpass32");
        // Mode 2 needs the session from the sign-in above, which fills the phone field and
        // disables it.
        RetrievePasswordActivity activity = open(2);
        assertEquals("设置密码", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        EditText phone = activity.findViewById(R.id.register_account_et);
        assertEquals("139 0000 0032", phone.getText().toString());
        assertFalse(phone.isEnabled());
        tap(activity, R.id.verification_get_btn);
        type(activity, R.id.verification_code_et, server.lastCode("13900000032"));
        type(activity, R.id.password_et, "newpass32");
        tap(activity, R.id.login_btn);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Backend.signIn(context, "13900000032", "newpass32");
    }

    @Test
    public void anUnregisteredPhoneOffersRegisteringAndAWrongCodeOrWeakPasswordIsRefused() throws Exception {
        Backend.start(context);
        RetrievePasswordActivity activity = open(1);
        type(activity, R.id.register_account_et, "13900000039");
        tap(activity, R.id.verification_get_btn);
        // The loop keeps the last fragment in the manager's list, which is taken to be the dialog
        // just shown.
        DialogFragment dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            dialog = (DialogFragment) fragment;
        }
        TextView message = dialog.getDialog().findViewById(R.id.message_tv);
        assertEquals("该手机号尚未注册", message.getText().toString());
        // The dialog's positive button sends the user to the login and register screen.
        dialog.getDialog().findViewById(R.id.positive_btn).performClick();
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A seeded phone is used so the code request succeeds and the flow reaches the password
        // and code checks.
        type(activity, R.id.register_account_et, "13800000002");
        tap(activity, R.id.verification_get_btn);
        type(activity, R.id.verification_code_et, "12345x");
        // "abcdefgh" has no digit, so the password rule refuses it before the code is ever
        // checked.
        type(activity, R.id.password_et, "abcdefgh");
        tap(activity, R.id.login_btn);
        assertEquals("密码须为8-16位字母和数字的组合", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.password_et, "abcd1234");
        tap(activity, R.id.login_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the screen open for another attempt.
        assertFalse(activity.isFinishing());
    }
}
