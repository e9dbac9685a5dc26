/*
 * Inflates fragment_mine through the Fragment layout constructor and adds no behaviour.
 */
package com.hikvision.park.main.mine;

import androidx.fragment.app.Fragment;

import com.hikvision.park.cloud.R;

/**
 * The "mine" tab.
 */
public class MineFragment extends Fragment {

    public MineFragment() {
        super(R.layout.fragment_mine);
    }
}
