/*
 * Hosts the parking list screen: it copies the serializable "parking_info_list" extra from the
 * launching intent into the arguments of a new ParkingListFragment and adds that fragment to
 * R.id.ui_container.
 */
package com.hikvision.park.main.parkinglist;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class ParkingListActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_list);
        Bundle bundle = new Bundle();
        // The extra is passed on unchanged; if the intent lacks it, getSerializableExtra returns
        // null and the fragment receives null under the same key.
        bundle.putSerializable("parking_info_list", getIntent().getSerializableExtra("parking_info_list"));
        ParkingListFragment parkingListFragment = new ParkingListFragment();
        parkingListFragment.setArguments(bundle);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                parkingListFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {
    }

}
