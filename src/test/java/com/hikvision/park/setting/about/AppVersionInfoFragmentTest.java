package com.hikvision.park.setting.about;

import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.setting.offlinemap.OfflineMaps;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppVersionInfoFragmentTest {

    @Test
    public void showsTheNameVersionAndCopyrightAndOpensTheServiceTerms() {
        BaseActivity host = OfflineMaps.host(new AppVersionInfoFragment());
        assertEquals("版本信息", text(host, R.id.title));
        assertEquals("云停车 V1.5.5", text(host, R.id.app_name_version_tv));
        assertEquals("Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " Cloud Parking. All Rights Reserved.",
                text(host, R.id.copy_right_english_tv));

        host.findViewById(R.id.service_term_tv_btn).performClick();
        // Idles the looper so the service-terms fragment transaction runs before its title is
        // read.
        OfflineMaps.idle(0);
        assertEquals("服务条款", text(host, R.id.title));
        assertFalse(text(host, R.id.service_term_content).isEmpty());

        // Popping the back stack restores the version-info title.
        host.getSupportFragmentManager().popBackStackImmediate();
        assertEquals("版本信息", text(host, R.id.title));
    }
}
