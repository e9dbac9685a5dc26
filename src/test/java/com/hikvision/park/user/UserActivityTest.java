/*
 * Signs in a server user and checks the profile screen. The session's name, gender, birthday and
 * plate are shown, and both the edit menu item and the info row open UserInfoEditActivity. After a
 * pause and resume, the screen reflects a plate that was changed in SessionCache in the meantime.
 */
package com.hikvision.park.user;

import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.api.SessionCache;

import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.UserInfo;
import com.google.gson.Gson;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheSessionsUserAndOpensEditingIt() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).setup();
        UserActivity activity = controller.get();
        assertEquals("zhangwei", text(activity, R.id.user_name_tv));
        assertEquals("男", text(activity, R.id.gender_tv));
        assertEquals("19900512", text(activity, R.id.birthday_tv));
        assertEquals("浙A12345", text(activity, R.id.plate_no_tv));
        assertEquals("蓝色", text(activity, R.id.plate_color_tv));

        shadowOf(activity).clickMenuItem(R.id.edit);
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // launch caused by the row click.
        assertEquals(UserInfoEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.user_info_layout).performClick();
        assertEquals(UserInfoEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back from editing, the profile shows the session as it is now.
        controller.pause();
        UserInfo userInfo = SessionCache.getInstance(context).getUserInfo();
        // plateColor 2 is expected to show as 黄色 below.
        userInfo.setPlateInfo(new Gson().fromJson("{\"plateNo\":\"浙A54321\",\"plateColor\":2}", PlateInfo.class));
        SessionCache.getInstance(context).setUserInfo(userInfo);
        // The change is made while the activity is paused, so the assertions below hold only if
        // resuming reads the session again.
        controller.resume();
        assertEquals("浙A54321", text(activity, R.id.plate_no_tv));
        assertEquals("黄色", text(activity, R.id.plate_color_tv));
    }
}
