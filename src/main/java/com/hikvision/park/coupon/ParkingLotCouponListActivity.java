/*
 * Hosts ParkingLotCouponListFragment in ui_container and passes the launching intent's park_id on
 * as the fragment's "park_id" argument.
 */
package com.hikvision.park.coupon;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class ParkingLotCouponListActivity extends BaseActivity {

    /**
     * Boxed, and unboxed by putInt. initData must run before initView, otherwise this is
     * null and throws.
     */
    private Integer parkId;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // When the extra is absent, parkId becomes 0 and not null.
        parkId = intent.getIntExtra("park_id", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_lot_coupon);
        ParkingLotCouponListFragment
                mParkingLotCouponListFragment =
                new ParkingLotCouponListFragment();
        Bundle args = new Bundle();
        args.putInt("park_id", parkId);
        mParkingLotCouponListFragment.setArguments(args);
        ActivityUtils.addFragmentToActivity(
                getSupportFragmentManager(),
                mParkingLotCouponListFragment,
                R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
