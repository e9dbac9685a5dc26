/*
 * Hosts the giving detail list. It loads the shared single-container layout and adds a new
 * GivingDetailFragment, with no arguments, to ui_container. initData and initListener do nothing.
 */
package com.hikvision.park.merchant.coupon.statistics;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 赠送明细页
 */
public class GivingDetailActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new GivingDetailFragment(),
                R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
