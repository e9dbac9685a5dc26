/*
 * Starts the system package installer for an apk URI.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstallUtils {

    /**
     * Opens the package installer on an apk. A file:// apk is handed over through the app's
     * FileProvider, as Android 7 and later require.
     */
    public static void installApk(Context context, Uri apkUri) {
        Uri uri = apkUri;
        if ("file".equals(apkUri.getScheme())) {
            // The authority is the package name plus ".fileprovider"; it must match a FileProvider
            // declared in the manifest, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                    new File(apkUri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start it; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
