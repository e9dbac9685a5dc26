/*
 * Checks the feedback form fragment, hosted in an empty activity. It sends text to the server and
 * confirms the new record on the server, and it shows the server's message for an unknown user.
 * Both tests build the host only after the session exists, because the fragment sends with the
 * stored session.
 */
package com.hikvision.park.setting.about;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cloud.api.bean.Feedback;
import com.cloud.api.bean.LoginInfo;
import com.google.gson.Gson;
import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClient;
import app.api.SessionCache;

/**
 * The older feedback form, which no activity hosts, in a plain host.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sendsTheFeedback() throws Exception {
        Backend.signIn(context, "13800000003", "888888");
        AppCompatActivity host = show();

        ((EditText) host.findViewById(R.id.content_et)).setText("地下二层信号太差，无法扫码缴费");
        host.findViewById(R.id.submit_btn).performClick();
        Backend.settle();

        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Reads the first page of 20 feedback records. get(0) is taken to be the record just sent.
        Feedback newest = Backend.await(ApiClient.getInstanceOf(context).getFeedbackRecordList(0, 20)).getList().get(0);
        assertEquals("地下二层信号太差，无法扫码缴费", newest.getFeedback());
    }

    @Test
    public void aUserTheServerDoesNotKnowGetsItsMessage() throws Exception {
        Backend.start(context);
        // Saves a session for user 99999, which the server does not know, so the submit fails with
        // its message.
        SessionCache.getInstance(context).saveLoginInfo(new Gson().fromJson(
                "{\"token\":\"t\",\"userInfo\":{\"userId\":99999,\"userType\":1}}", LoginInfo.class));
        AppCompatActivity host = show();

        ((EditText) host.findViewById(R.id.content_et)).setText("无法登录");
        host.findViewById(R.id.submit_btn).performClick();
        Backend.settle();

        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    private static AppCompatActivity show() throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views are found right after. The settle
        // then completes any load it starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FeedbackFragment()).commitNow();
        Backend.settle();
        return host;
    }
}
