/*
 * Inflates fragment_map through the layout constructor; its back-press hook always returns false,
 * leaving the press to the caller.
 */
package com.hikvision.park.main.map;

import androidx.fragment.app.Fragment;

import com.hikvision.park.cloud.R;

/**
 * The map tab.
 */
public class MapNearbyFragment extends Fragment {

    public MapNearbyFragment() {
        super(R.layout.fragment_map);
    }

    /**
     * @return true when the tab closed something of its own; it has nothing to close, so false.
     */
    public boolean handleBackPressed() {
        return false;
    }
}
