/*
 * Hosts the purchase order check screen. It loads the shared single-container layout, passes the
 * Intent's "bundle" extra unchanged as the arguments of a new MerchantCouponOrderCheckFragment,
 * and adds that fragment to ui_container. initData and initListener do nothing here.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class MerchantCouponOrderCheckActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        Bundle args = getIntent().getBundleExtra("bundle");
        Fragment fragment = new MerchantCouponOrderCheckFragment();
        fragment.setArguments(args);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment,
                R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
