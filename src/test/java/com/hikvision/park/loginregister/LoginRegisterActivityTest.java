/*
 * Exercises the combined login and register screen against a fresh stub server started before each
 * test. The helpers type into fields by id and tap views by id, asserting that a click listener
 * handled the tap and then calling Backend.settle. The tests cover a full registration with the
 * SMS code countdown followed by sign-in, the validation messages for bad input, and the links to
 * the service terms and to the retrieve-password screen.
 */
package com.hikvision.park.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hikvision.park.cloud.R;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;
import com.hikvision.park.setting.about.ServiceTermActivity;
import com.hikvision.park.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.SessionCache;
import stub.server.MobileServer;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so the tests can read the SMS code the server recorded for a phone through lastCode.
     */
    private MobileServer server;
    private LoginRegisterActivity activity;

    @Before
    public void open() {
        server = Backend.start(context);
        activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * performClick returns false when no click listener is set, so the assert fails on a view that
     * ignores taps.
     */
    private void tap(int id) throws InterruptedException {
        assertTrue(activity.findViewById(id).performClick());
        Backend.settle();
    }

    @Test
    public void aNewAccountRegistersWithTheSmsCodeThenSignsIn() throws Exception {
        tap(R.id.register_tv_btn);
        assertEquals("完成", ((Button) activity.findViewById(R.id.login_register_btn)).getText().toString());
        type(R.id.register_phone_num_et, "13900000011");
        tap(R.id.verification_get_btn);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        Button codeButton = activity.findViewById(R.id.verification_get_btn);
        // The label reads 60 or 59 depending on whether one countdown tick has already run when it
        // is checked.
        assertTrue(codeButton.getText().toString().matches("(60|59)秒后重试"));
        assertFalse(codeButton.isEnabled());
        // Advancing the main looper by 60 seconds runs the whole countdown, so the button returns
        // to its idle label and is enabled again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());

        type(R.id.verification_code_et, server.lastCode("13900000011"));
        type(R.id.register_password_et, "park2026");
        ((CheckBox) activity.findViewById(R.id.service_term_chk)).setChecked(true);
        tap(R.id.login_register_btn);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_layout).getVisibility());

        type(R.id.login_account_et, "13900000011");
        type(R.id.login_password_et, "park2026");
        tap(R.id.login_register_btn);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful sign-in finishes the activity and stores the user in SessionCache.
        assertTrue(activity.isFinishing());
        assertEquals("13900000011", SessionCache.getInstance(context).getUserInfo().getPhone());
    }

    @Test
    public void emptyFieldsABadPhoneAShortPasswordAndAWrongCodeShowTheirMessages() throws Exception {
        // Both login fields are empty here, which gives the combined account-and-password prompt.
        tap(R.id.login_register_btn);
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        tap(R.id.register_tv_btn);
        // A seven-digit phone is rejected before any code is requested.
        type(R.id.register_phone_num_et, "1390000");
        tap(R.id.verification_get_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(R.id.register_phone_num_et, "13900000012");
        tap(R.id.verification_get_btn);
        ((CheckBox) activity.findViewById(R.id.service_term_chk)).setChecked(true);
        // Picks a code that cannot match the real one: 111111 if the server happened to send
        // 000000, otherwise 000000.
        type(R.id.verification_code_et, "000000".equals(server.lastCode("13900000012")) ? "111111" : "000000");
        // The messages come in a fixed order: "park" fails the eight-character minimum, "parkpark"
        // fails the letters-and-digits rule, and only "park2026" reaches the server, which rejects
        // the code.
        type(R.id.register_password_et, "park");
        tap(R.id.login_register_btn);
        assertEquals("密码长度不能少于8位", ShadowToast.getTextOfLatestToast());
        type(R.id.register_password_et, "parkpark");
        tap(R.id.login_register_btn);
        assertEquals("密码须为8-16位字母和数字的组合", ShadowToast.getTextOfLatestToast());
        type(R.id.register_password_et, "park2026");
        tap(R.id.login_register_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the wrong code the register form stays visible, so the user can correct it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.register_layout).getVisibility());
    }

    @Test
    public void theLinksOpenTheServiceTermsAndTheRetrieveScreen() throws Exception {
        tap(R.id.register_tv_btn);
        // The link handlers are called directly with a null view; neither needs it to start its
        // activity.
        activity.showAppServiceTerm(null);
        assertEquals(ServiceTermActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.retrievePassword(null);
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetrievePasswordActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 2 makes the check fail if the extra is missing, so the login screen is
        // shown to request busi_type 1.
        assertEquals(1, intent.getIntExtra("busi_type", 2));
    }
}
