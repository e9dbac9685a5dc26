/*
 * Runs the API client against the test backend under Robolectric. One test logs in with form
 * values containing characters that encoding changes, then tries again with an altered hash. The
 * other checks that a saved login survives a freshly built SessionCache.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.cloud.api.bean.LoginInfo;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The signature covers the decoded form values, so text that form encoding changes (Chinese,
     * spaces, '&', '=') must still be accepted; a wrong password comes back as the server's code.
     */
    @Test
    public void signsEncodedFormValuesAndReportsTheServersError() throws Exception {
        Backend.start(context);
        ApiClient api = ApiClient.getInstanceOf(context);
        String md5 = "e10adc3949ba59abbe56e057f20f883e";
        // The city and device-name values contain a space, Chinese text, '&', '=' and '%', so a
        // signature computed over the encoded values would not match.
        LoginInfo loginInfo = Backend.await(api.loginByPassword("13800000001", md5, 1, "杭州 西湖&区=1%", 1, "id", "设备 名"));
        assertNotNull(loginInfo.getToken());
        try {
            // Replacing the first character gives a different hash, so this login must fail with
            // the server's code and message.
            Backend.await(api.loginByPassword("13800000001", "0" + md5.substring(1), 1, null, 1, "id", "name"));
            fail("wrong password accepted");
        } catch (ApiException e) {
            assertEquals(1004, e.getCode());
            assertEquals("账号或密码错误", e.getMessage());
        }
    }

    @Test
    public void sessionCacheKeepsTheLoginForTheNextProcess() throws Exception {
        LoginInfo loginInfo = Backend.signIn(context, "13800000001", "123456");
        // A new process starts with no instance and reads the saved one.
        ReflectionHelpers.setStaticField(SessionCache.class, "instance", null);
        SessionCache restored = SessionCache.getInstance(context);
        assertEquals(loginInfo.getToken(), restored.getToken());
        assertEquals(Integer.valueOf(2), restored.getUserInfo().getUserType());
    }
}
