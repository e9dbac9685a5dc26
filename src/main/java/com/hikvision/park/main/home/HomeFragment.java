/*
 * Inflates fragment_home through the Fragment layout constructor and adds no behaviour.
 */
package com.hikvision.park.main.home;

import androidx.fragment.app.Fragment;

import com.hikvision.park.cloud.R;

/**
 * The home tab.
 */
public class HomeFragment extends Fragment {

    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}
