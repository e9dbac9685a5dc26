/*
 * Downloads and installs an upgrade APK through the system DownloadManager. startUpgrade packs the
 * URL, the file name (display name, hyphen, version name, .apk) and the MD5 into the intent. Each
 * start command then checks the name and, in order, installs a file already in the upgrade
 * directory if its MD5 matches, leaves a running download alone, or removes the old download and
 * enqueues a new one. The last download id is kept in shared preferences under DOWNLOAD_ID so
 * later starts can find it, and the service stops itself after every command.
 */
package com.hikvision.park.upgrade;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.FileUtils;
import com.hikvision.common.util.InstallUtils;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.constant.AppConstants;

import java.io.File;

public class UpgradeService extends Service {

    private DownloadManager downloadManager;

    public static void startUpgrade(Context context, AppUpdateInfo updateInfo) {
        Intent upgradeService = new Intent(context, UpgradeService.class);
        upgradeService.putExtra("download_url", updateInfo.getDownloadUrl());
        upgradeService.putExtra("apk_name",
                updateInfo.getApkName() + "-" + updateInfo.getVersionName() + ".apk");
        upgradeService.putExtra("apk_md5", updateInfo.getApkMd5());
        context.startService(upgradeService);
    }

    /**
     * Refuses empty names, "." and "..", and any name with a directory part, so apkName can only
     * address a file directly inside the upgrade directory. Example: "../x.apk" has getName
     * "x.apk", which differs, so it is refused.
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());
    }

    /**
     * A file counts only when its hash equals the expected one; a stale or partial file with a
     * different hash falls through to a fresh download.
     */
    private boolean isApkDownloaded(String apkName, String apkMd5) {
        String apkFile = AppConstants.UPGRADE_DIR + apkName;
        File apk = new File(apkFile);
        if (apk.exists()) {// 本地有该apk
            String localApkMd5 = MD5Utils.getMD5(apk);
            if (TextUtils.equals(apkMd5, localApkMd5)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Starts as true, and every other path flips it: no row for the id, a query exception, or any
     * status other than pending or running (paused, failed, successful) returns false.
     * onStartCommand then discards the id and enqueues again.
     */
    private boolean isDownloadRunning(long downloadId) {
        boolean isRunning = true;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.STATUS_PENDING != status &&
                        DownloadManager.STATUS_RUNNING != status) {
                    isRunning = false;
                }
            } else {
                isRunning = false;
            }
        } catch (Exception e) {
            PLog.e(e);
            isRunning = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isRunning;
    }

    private void saveDownloadTask(String downloadUrl, String apkName) {
        long downloadId = enqueueDownload(downloadUrl, apkName);
        // Persisted so the next start can tell whether this download is still running and remove
        // it before starting another.
        SPUtils.put(this.getApplicationContext(), "DOWNLOAD_ID", downloadId);
    }

    private void prepareUpgradeDir() {
        File upgradeDir = new File(AppConstants.UPGRADE_DIR);
        if (upgradeDir.exists()) {
            String[] files = upgradeDir.list();
            if (files != null && files.length > 0) {
                upgradeDir.delete();
            }
        }
        upgradeDir.mkdir();
    }

    private long enqueueDownload(String downloadUrl, String apkName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setTitle(getString(R.string.app_update_format, getString(com.hikvision.common.R.string.app_name)));
        request.setDescription(apkName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE);
        // Files land in the app's external files dir under HiPark/Upgrade. For isApkDownloaded and
        // the install step to find a finished download, AppConstants.UPGRADE_DIR has to name that
        // same folder.
        request.setDestinationInExternalFilesDir(this, "HiPark",
                "Upgrade/" + apkName);
        return downloadManager.enqueue(request);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before any onStartCommand, which uses it for queries, removals and enqueues.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        prepareUpgradeDir();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String downloadUrl = intent.getStringExtra("download_url");
            String apkName = intent.getStringExtra("apk_name");
            String apkMd5 = intent.getStringExtra("apk_md5");

            // Checked first because apkName is appended to the upgrade directory path in every
            // branch below.
            if (!isPlainFileName(apkName)) {
                PLog.e("Upgrade apk name is invalid: " + apkName);
            } else if (isApkDownloaded(apkName, apkMd5)) {//本地已下载apk安装包
                String apkFile = "file://" + AppConstants.UPGRADE_DIR + apkName;
                InstallUtils.installApk(this, Uri.parse(apkFile));
            } else {
                // 0 is the default when nothing was saved, so it means no earlier download to
                // check or remove.
                long downloadId = (Long) SPUtils.get(this.getApplicationContext(), "DOWNLOAD_ID", 0L);
                if (0L != downloadId && isDownloadRunning(downloadId)) {
                    PLog.d("Apk is downloading ...");
                } else {
                    if (0L != downloadId) {
                        downloadManager.remove(downloadId);
                    }
                    // 清空旧安装包
                    FileUtils.deleteAllChildFiles(new File(AppConstants.UPGRADE_DIR));
                    // 保存新的下载任务
                    saveDownloadTask(downloadUrl, apkName);
                }
            }
        } else {
            PLog.e("Upgrade service intent is null");
            throw new RuntimeException("Upgrade service intent is null");
        }
        // Each command finishes synchronously, so the service stops at once; the download itself
        // carries on inside DownloadManager.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
