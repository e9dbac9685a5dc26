/*
 * Hosts a single MerchantCouponGiveFragment in the common container layout. The fragment's
 * arguments are the launching intent's bundle.
 */
package com.hikvision.park.merchant.coupon.give;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 赠送优惠券
 */
public class MerchantCouponGiveActivity extends BaseActivity {

    private MerchantCouponGiveFragment giveFragment;

    @Override
    protected void initData() {
        // The "bundle" extra holds batch_id, coupon_name and type_name.
        giveFragment = new MerchantCouponGiveFragment();
        // initView adds the fragment created here, so it has to run after initData. If the intent
        // has no "bundle" extra, the arguments are null.
        giveFragment.setArguments(getIntent().getBundleExtra("bundle"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), giveFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
