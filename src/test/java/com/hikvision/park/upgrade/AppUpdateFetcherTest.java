/*
 * Checks AppUpdateFetcher against the builds the server publishes for each branch. check is shared
 * with UpgradeServiceTest, which uses the release result as the update to install.
 */
package com.hikvision.park.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateFetcherTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start(context);
    }

    static AppUpdateInfo check(Context context, String branchSign) throws Exception {
        // checkUpdate is moved to the io scheduler so the request runs off the main thread;
        // Backend.await counts that task and pumps the main looper until it is done.
        return Backend.await(AppUpdateFetcher.checkUpdate(context, branchSign).subscribeOn(Schedulers.io()));
    }

    @Test
    public void theNewestPublishedBuildIsAnUpdate() throws Exception {
        AppUpdateInfo info = check(context, "release");
        assertTrue(info.isNeedUpdate());
        assertEquals("10600", info.getVersionCode());
        assertEquals("1.6.0", info.getVersionName());
        assertEquals("HiPark", info.getApkName());
        // The expected MD5 is computed with the app's own MD5Utils from a text naming the build,
        // rather than written out.
        assertEquals(MD5Utils.getMD5("HiPark 1.6.0 (10600)"), info.getApkMd5());
        assertEquals("新增离线地图自动更新；优化停车缴费流程", info.getUpdateLog());
        assertEquals(0, info.getIsForce());
        assertTrue(info.getDownloadUrl().endsWith("/api/1.0/download/HiPark-1.6.0.apk"));
    }

    @Test
    public void aStatusOtherThan200IsNoUpdate() throws Exception {
        // Nothing is published for this branch: the server answers Status 500.
        AppUpdateInfo info = check(context, "beta");
        // A non-200 status yields an info object with no update and no version, not an error from
        // await.
        assertFalse(info.isNeedUpdate());
        assertNull(info.getVersionName());
    }
}
