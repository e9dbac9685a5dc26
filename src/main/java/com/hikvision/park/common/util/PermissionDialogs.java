/*
 * Shows a confirm dialog asking the user to grant a permission. The message is chosen by the
 * permission name, and the dialog is tagged with that name so only one request per permission is
 * on screen.
 */
package com.hikvision.park.common.util;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.dialog.ConfirmDialog;

/**
 * 权限对话框
 */
public class PermissionDialogs {

    /**
     * 显示权限对话框
     */
    public static void showPermissionDialog(Context context, FragmentManager fragmentManager,
            String permission, ConfirmDialog.ConfirmListener confirmListener) {
        // The permission string doubles as the fragment tag, so a still-visible dialog from an
        // earlier request for the same permission is dismissed before a new one is shown.
        ConfirmDialog oldDialog = (ConfirmDialog) fragmentManager.findFragmentByTag(permission);
        if (oldDialog != null && !oldDialog.isHidden()) {
            oldDialog.dismiss();
        }
        ConfirmDialog permissionDialog = new ConfirmDialog();

        int permissionDesc;
        // Fine and coarse location share one message, as do CALL_PHONE and READ_PHONE_STATE; any
        // other permission gets a generic message.
        switch (permission) {
            case Manifest.permission.CAMERA:
                permissionDesc = R.string.open_camera_permission;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                permissionDesc = R.string.open_location_permission;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionDesc = R.string.open_storage_permission;
                break;
            case Manifest.permission.READ_CONTACTS:
                permissionDesc = R.string.open_contacts_permission;
                break;
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_PHONE_STATE:
                permissionDesc = R.string.open_call_phone_permission;
                break;
            default:
                permissionDesc = R.string.check_permission;
        }

        permissionDialog.setMessage(context.getString(permissionDesc));
        // The left button reads cancel and the right one asks to open the permission; the listener
        // decides what confirming does.
        permissionDialog.setButtonTexts(context.getString(com.hikvision.common.R.string.cancel),
                context.getString(R.string.open_permission));
        permissionDialog.setConfirmListener(confirmListener);
        permissionDialog.show(fragmentManager, permission);

    }
}
