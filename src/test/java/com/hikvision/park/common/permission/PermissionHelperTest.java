/*
 * Drives PermissionHelper through MainActivity, with permission answers delivered as the system
 * would deliver them. A refused location request on start shows nothing. A refused camera request
 * made with true as the second argument shows PermissionDeniedDialog, whose positive button opens
 * the app's details settings, and that dialog keeps its hint through recreation. A permission
 * already granted is never requested and checks true.
 */
package com.hikvision.park.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hikvision.common.permission.PermissionDeniedDialog;
import com.hikvision.park.cloud.R;
import com.hikvision.park.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void mainActivityAsksForLocationAndTakesARefusalSilently() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity requests coarse location as soon as it is set up, before any test step
        // runs.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);

        refuse(activity, request);
        assertNull(deniedDialog(activity));
    }

    @Test
    public void refusedPermissionTheUserNeedsShowsTheDialogThatOpensSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The location request must be answered first, so the camera request below is the last one
        // recorded.
        refuse(activity, shadowOf(activity).getLastRequestedPermission());
        // checkPermission returns false for a permission not granted and starts a request, which
        // the next line refuses.
        assertFalse(new PermissionHelper(activity).checkPermission(Manifest.permission.CAMERA, true));
        refuse(activity, shadowOf(activity).getLastRequestedPermission());

        PermissionDeniedDialog dialog = deniedDialog(activity);
        TextView content = dialog.requireView().findViewById(R.id.content_tv);
        assertEquals(activity.getString(R.string.open_camera_permission), content.getText().toString());
        // The positive button starts the settings screen; the test checks only the intent's
        // action.
        dialog.requireView().findViewById(R.id.positive_btn).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void theDeniedDialogComesBackWithItsHintWhenTheActivityIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        refuse(controller.get(), shadowOf(controller.get()).getLastRequestedPermission());
        new PermissionHelper(controller.get()).checkPermission(Manifest.permission.CAMERA, true);
        refuse(controller.get(), shadowOf(controller.get()).getLastRequestedPermission());

        // recreate destroys the activity and builds a new one from saved state, so the dialog must
        // be found in the new activity's fragment manager.
        controller.recreate();
        TextView content = deniedDialog(controller.get()).requireView().findViewById(R.id.content_tv);
        assertEquals(controller.get().getString(R.string.open_camera_permission), content.getText().toString());
    }

    @Test
    public void grantedPermissionIsNotAskedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is null because no request was made, since the permission was granted before setup.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(new PermissionHelper(activity).checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, true));
    }

    /**
     * Answers the request as the system's permission screen does, which also lets the activity
     * ask again.
     */
    private static void refuse(MainActivity activity, ShadowActivity.PermissionsRequest request) {
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
        // dispatchRequestPermissionsResult is not public, so it is reached by reflection with the
        // request code and the built answer.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        // Runs pending fragment transactions so that any dialog the refusal showed is in the
        // manager before deniedDialog looks.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Returns the first PermissionDeniedDialog among the activity's fragments, or null when there
     * is none.
     */
    private static PermissionDeniedDialog deniedDialog(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PermissionDeniedDialog) {
                return (PermissionDeniedDialog) fragment;
            }
        }
        return null;
    }
}
