/*
 * Opens the coupon giving-detail search screen. initView sets the shared single-container layout
 * and adds a new GivingDetailSearchFragment to it, and that fragment does all the searching;
 * initData and initListener do nothing.
 */
package com.hikvision.park.merchant.coupon.statistics.search;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

/**
 * desc  : 发放详情搜索页
 */
public class GivingDetailSearchActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle state) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                new GivingDetailSearchFragment(), R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
