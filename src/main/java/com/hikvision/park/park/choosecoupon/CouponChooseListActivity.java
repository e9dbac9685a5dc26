/*
 * Hosts the coupon-choosing screen by taking the bundle stored under the "bundle" intent extra and
 * passing it, unchanged, as the arguments of a new list fragment that fills the layout's
 * container.
 */
package com.hikvision.park.park.choosecoupon;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class CouponChooseListActivity extends BaseActivity {

    CouponChooseListFragment fragment;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle stops the screen with an exception instead of showing a list that has
        // no bill or park identifiers to load.
        if (bundle == null) {
            throw new RuntimeException("Bundle is empty");
        }
        fragment = new CouponChooseListFragment();
        fragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_choose_list);
        // Adds the fragment built in initData, so initData must already have run or
        // fragment is null.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment,
                R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

}
