/*
 * When the camera permission is granted, the edit activity's camera capture is launched for that
 * activity; the callback acts on nothing else.
 */
package com.hikvision.park.user;

import com.hikvision.park.common.permission.PermissionHelper;

/**
 * Takes the avatar photo once the camera may be used.
 */
public class CameraPermissionCallback implements PermissionHelper.PermissionCallback {

    private final UserInfoEditActivity activity;

    public CameraPermissionCallback(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // The static launcher is given the activity held by this callback, so it runs on that
        // page.
        UserInfoEditActivity.launchCameraCapture(activity);
    }
}
