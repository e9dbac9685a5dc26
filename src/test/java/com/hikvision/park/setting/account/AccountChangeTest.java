/*
 * Checks the account screens opened from profile editing: changing the phone with a texted code,
 * changing the password, and unbinding a linked account. Each test changes shared server state, so
 * it ends by restoring the account through ApiClient for the tests that follow in the same run.
 */
package com.hikvision.park.setting.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.setting.account.binding.AuthAccountBindActivity;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.api.SessionCache;
import stub.server.MobileServer;

/**
 * The phone, password and linked-account screens that editing the profile opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountChangeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void changesThePhoneWithTheCodeSentToIt() throws Exception {
        MobileServer server = Backend.start(context);
        Backend.signIn(context, "13800000004", "wq123456");
        PhoneNumChangeActivity activity = Robolectric.buildActivity(PhoneNumChangeActivity.class).setup().get();
        // Seven digits fail the local phone check, so no request is sent and no settle is needed.
        type(activity, R.id.phone_et, "1390000");
        activity.findViewById(R.id.get_code_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.phone_et, "13900000004");
        activity.findViewById(R.id.get_code_btn).performClick();
        Backend.settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Picks a code sure to differ from the one sent. If the sent code is "000000" it uses
        // "111111", otherwise "000000", so the server must answer with its wrong-code message.
        type(activity, R.id.code_et, "000000".equals(server.lastCode("13900000004")) ? "111111" : "000000");
        activity.findViewById(R.id.submit_btn).performClick();
        Backend.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The server records the last code sent to each phone, so the right code is read from
        // there.
        type(activity, R.id.code_et, server.lastCode("13900000004"));
        activity.findViewById(R.id.submit_btn).performClick();
        Backend.settle();
        assertEquals("手机号更换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // After the change, the cached session holds the new phone.
        assertEquals("13900000004", SessionCache.getInstance(context).getUserInfo().getPhone());
        // The account now signs in with the new phone.
        Backend.signIn(context, "13900000004", "wq123456");
        // Put it back for the other tests of this run.
        app.api.ApiClient api = app.api.ApiClient.getInstanceOf(context);
        // Sends a code to the old phone and uses it to switch back. These two steps must run in
        // this order, because the change needs that code.
        Backend.await(api.getVerificationCode("13800000004"));
        Backend.await(api.changePhone("13800000004", server.lastCode("13800000004")));
    }

    @Test
    public void aWrongOriginalPasswordShowsTheServersMessage() throws Exception {
        Backend.signIn(context, "13800000003", "888888");
        PasswordChangeActivity activity = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        type(activity, R.id.original_password_et, "888889");
        // A six-character new password fails the local 8-to-16-character rule, so it is rejected
        // before any request.
        type(activity, R.id.new_password_et, "short1");
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("新密码须为8-16位字母和数字", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.new_password_et, "lina2026x");
        activity.findViewById(R.id.submit_btn).performClick();
        Backend.settle();
        // The new password now passes locally, so only the server can reject the wrong original,
        // and the screen stays open.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        type(activity, R.id.original_password_et, "888888");
        activity.findViewById(R.id.submit_btn).performClick();
        Backend.settle();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        Backend.signIn(context, "13800000003", "lina2026x");
        // Put it back for the other tests of this run.
        Backend.await(app.api.ApiClient.getInstanceOf(context).changePassword(
                com.hikvision.common.util.MD5Utils.getMD5("lina2026x"), com.hikvision.common.util.MD5Utils.getMD5("888888")));
    }

    @Test
    public void unbindsTheLinkedWechatAccountAndCannotBindItAgainWithoutWechat() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        AuthAccountBindActivity activity = Robolectric.buildActivity(AuthAccountBindActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = activity.findViewById(R.id.auth_account_recycler_view);
        // The linked account starts bound. Tapping a bound row unbinds it through the server.
        assertEquals(Arrays.asList("微信 张伟", "已绑定"), Screens.texts(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        Backend.settle();
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("微信 张伟", "未绑定"), Screens.texts(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        Backend.settle();
        // Tapping the now unbound row tries to authorise again. Without that authorisation it
        // shows the failure toast and stays unbound.
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // Put it back for the other tests of this run.
        Backend.await(app.api.ApiClient.getInstanceOf(context).changeAuthBindState("wx-o6a1b2c3", 1, 1));
    }
}
