/*
 * Puts a fragment into an activity's container view through one FragmentManager transaction.
 */
package com.hikvision.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Helpers for activities.
 */
public class ActivityUtils {

    /**
     * Adds the fragment to the container view frameId of the activity's layout, unless the
     * container already holds the fragment restored with a recreated activity.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment,
                                             int frameId) {
        if (fragmentManager.findFragmentById(frameId) == null) {
            // commit() runs the transaction later, not at once, and it throws if the activity's
            // state was already saved.
            fragmentManager.beginTransaction().add(frameId, fragment).commit();
        }
    }
}
