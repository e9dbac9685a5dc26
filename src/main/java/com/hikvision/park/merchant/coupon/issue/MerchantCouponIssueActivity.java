/*
 * Hosts the coupon issue fragment, passing it the "bundle" extra from the launching intent as its
 * arguments and adding it to the common container layout.
 */
package com.hikvision.park.merchant.coupon.issue;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class MerchantCouponIssueActivity extends BaseActivity {

    private MerchantCouponIssueFragment issueFragment;

    @Override
    protected void initData() {
        issueFragment = new MerchantCouponIssueFragment();
        Intent intent = getIntent();
        // The fragment's onCreate throws unless this bundle holds a non-zero "batch_id", so a
        // missing extra stops the screen.
        Bundle bundle = intent.getBundleExtra("bundle");
        issueFragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // initData must run before initView, since issueFragment is created there.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), issueFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
