/*
 * Exercises UpgradeService with a real release update, fetched in setUp, and Robolectric's
 * DownloadManager shadow. Each test prepares the upgrade folder, starts the service exactly as
 * startUpgrade asks for it, and checks the outcome. The four outcomes are: a fresh download with
 * its id kept under DOWNLOAD_ID, an install when the saved file matches, a new download when it
 * does not, and nothing new when a download is already running.
 */
package com.hikvision.park.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.constant.AppConstants;
import com.hikvision.park.testing.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppUpdateInfo info;
    private File apk;

    @Before
    public void setUp() throws Exception {
        Backend.start(app);
        info = AppUpdateFetcherTest.check(app, "release");
        // The file name is the last segment of the download URL; mkdirs lets tests write the file
        // before the service looks for it.
        apk = new File(AppConstants.UPGRADE_DIR, "HiPark-1.6.0.apk");
        apk.getParentFile().mkdirs();
    }

    /** Starts the service as startUpgrade asks for it. */
    private UpgradeService upgrade() {
        UpgradeService.startUpgrade(app, info);
        // Under Robolectric, startUpgrade only records the service intent; the service is then
        // built from that intent, created, and given one start command with flags 0 and start id
        // 1.
        Intent intent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(UpgradeService.class, intent).create().startCommand(0, 1).get();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void thePackageIsDownloadedToUpgradeAndTheDownloadKept() {
        UpgradeService service = upgrade();
        assertEquals(1, downloads().getRequestCount());
        // The id of the enqueued request is read back from SPUtils; the default of -1L would match
        // no request.
        DownloadManager.Request request = downloads().getRequest((Long) SPUtils.get(app, "DOWNLOAD_ID", -1L));
        assertEquals(Uri.parse(info.getDownloadUrl()), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(apk), shadowOf(request).getDestination());
        assertEquals("HiPark-1.6.0.apk", shadowOf(request).getDescription().toString());
        // After queuing the download, the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aDownloadedPackageWithTheRightMd5IsInstalled() throws Exception {
        // What the download manager would have saved.
        try (InputStream in = new URL(info.getDownloadUrl()).openStream(); OutputStream out = new FileOutputStream(apk)) {
            // The package is fetched from the server, so its MD5 matches the one that info
            // carries.
            in.transferTo(out);
        }
        upgrade();
        // No request is enqueued, because the matching file is installed straight away.
        assertEquals(0, downloads().getRequestCount());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI, not a file URI, and NEW_TASK is set because
        // the activity is started from outside an activity.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aPackageWithAnotherMd5IsDownloadedAgain() throws Exception {
        // These bytes differ from the served package, so the MD5 differs; the service is expected
        // to delete the file and request it again.
        Files.write(apk.toPath(), "HiPark 1.6.0 (broken)".getBytes(StandardCharsets.UTF_8));
        upgrade();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, downloads().getRequestCount());
        assertFalse(apk.exists());
    }

    @Test
    public void aDownloadStillRunningIsLeftAlone() {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Two requests are queued, but only the second is marked running and has its id stored, so
        // the service has to look up the stored id rather than any download.
        manager.enqueue(new DownloadManager.Request(Uri.parse(info.getDownloadUrl())));
        DownloadManager.Request running = new DownloadManager.Request(Uri.parse(info.getDownloadUrl()));
        long id = manager.enqueue(running);
        shadowOf(running).setStatus(DownloadManager.STATUS_RUNNING);
        SPUtils.put(app, "DOWNLOAD_ID", id);

        upgrade();
        // There are still two requests and the same stored id, so nothing new was enqueued.
        assertEquals(2, downloads().getRequestCount());
        assertEquals(id, (long) (Long) SPUtils.get(app, "DOWNLOAD_ID", -1L));
    }
}
