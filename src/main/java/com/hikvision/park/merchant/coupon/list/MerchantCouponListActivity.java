/*
 * Hosts the merchant coupon list. It sets the shared activity_common layout and adds a new
 * MerchantCouponListFragment to its ui_container view, while the listener and data hooks do
 * nothing.
 */
package com.hikvision.park.merchant.coupon.list;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class MerchantCouponListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new MerchantCouponListFragment(),
                R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

}
