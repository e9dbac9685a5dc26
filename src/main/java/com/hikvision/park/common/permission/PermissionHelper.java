/*
 * Runtime-permission requests go through a headless RequestFragment. It is added to the activity
 * under one tag and reused across calls, because it is the one that receives the answer.
 * checkPermission returns true at once when the permission is granted; otherwise it adds the
 * fragment if needed and starts the request. requestPermission also stores a callback on that
 * fragment, which fires once on grant and is then cleared.
 */
package com.hikvision.park.common.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hikvision.common.permission.PermissionDeniedDialog;

/**
 * Asks for a runtime permission. A screen that needs the permission for what the user just asked
 * for passes true: when the user refuses, PermissionDeniedDialog explains why and offers the app's
 * settings page. A request the screen makes on its own passes false and is refused silently.
 */
public class PermissionHelper {
    /**
     * Tag of the single RequestFragment per activity; finding it by tag keeps repeated requests
     * from adding more fragments.
     */
    private static final String TAG = "permission_request";

    private final FragmentActivity activity;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * @return true when the permission is granted already; otherwise it is requested.
     */
    public boolean checkPermission(String permission, boolean showDeniedDialog) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment synchronously, so request can call
            // requestPermissions on it right away and requestPermission can find it by tag.
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        // Passes the dialog flag to the fragment; the answer comes later in
        // RequestFragment.onRequestPermissionsResult.
        fragment.request(permission, showDeniedDialog);
        return false;
    }

    /**
     * Runs callback.onGranted once the permission is granted: at once when it is already, else
     * when the user grants it.
     */
    public void requestPermission(String permission, boolean showDeniedDialog, PermissionCallback callback) {
        // When the permission is not granted, checkPermission has already put the fragment in
        // place, so the tag lookup below finds it.
        if (checkPermission(permission, showDeniedDialog)) {
            callback.onGranted();
        } else {
            ((RequestFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG)).callback = callback;
        }
    }

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * Receives the answer to the request, which is delivered to a fragment or an activity only.
     */
    public static class RequestFragment extends Fragment {
        private boolean showDeniedDialog;
        /**
         * Set by requestPermission and cleared after each answer, so a callback fires at most
         * once.
         */
        private PermissionCallback callback;

        void request(String permission, boolean showDeniedDialog) {
            this.showDeniedDialog = showDeniedDialog;
            // The request code is fixed at 1, and the result handler below does not check it.
            requestPermissions(new String[]{permission}, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // An empty grantResults counts as neither granted nor denied, so neither the callback
            // nor the denied dialog runs.
            if (callback != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
            }
            // Cleared whatever the answer, so a denied request does not keep its callback for a
            // later grant.
            callback = null;
            if (showDeniedDialog && grantResults.length > 0
                    && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionDeniedDialog dialog = new PermissionDeniedDialog(permissions[0]);
                // The dialog's button opens this app's details page in system settings, built from
                // the package name.
                dialog.setOnDialogClickListener(() -> startActivity(new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().getPackageName(), null))));
                dialog.show(requireFragmentManager(), null);
            }
        }
    }
}
