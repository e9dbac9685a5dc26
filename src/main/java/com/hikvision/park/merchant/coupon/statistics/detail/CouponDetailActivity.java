/*
 * Shows the details of one given coupon by placing a CouponDetailFragment in the shared container
 * layout. The fragment receives the coupon id that the launching intent carries.
 */
package com.hikvision.park.merchant.coupon.statistics.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 已发放优惠劵详情
 */
public class CouponDetailActivity extends BaseActivity {
    private CouponDetailFragment detailFragment;

    @Override
    protected void initData() {
        // initView adds this fragment, so initData must have created it first.
        detailFragment = new CouponDetailFragment();
        Bundle bundle = new Bundle();
        // The id defaults to -1 when the intent has no coupon id extra.
        bundle.putLong(CouponDetailFragment.KEY_COUPON_ID, getIntent().getLongExtra(CouponDetailFragment
                .KEY_COUPON_ID, -1));
        detailFragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), detailFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
