/*
 * Hosts the unusable coupon list. initView sets the shared single-container layout and adds a new
 * UnusableCouponListFragment to it; initData and initListener do nothing.
 */
package com.hikvision.park.merchant.coupon.unusable;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 已/过期优惠券列表界面
 */
public class UnusableCouponListActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle state) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                new UnusableCouponListFragment(), R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
