package com.hikvision.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Helpers for activities.
 */
public class ActivityUtils {

    /**
     * Adds the fragment to the container view frameId of the activity's layout.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment,
                                             int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }
}
