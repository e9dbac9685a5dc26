/*
 * Hosts OpenWxDeductionFragment: initView sets the shared activity_common layout and adds a new
 * instance of the fragment into its ui_container, and initData and initListener have nothing to do
 * because the fragment does all the work.
 */
package com.hikvision.park.user.vehicle.deduction.open.wx;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class OpenWxDeductionActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        OpenWxDeductionFragment openWxDeductionFragment = new OpenWxDeductionFragment();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), openWxDeductionFragment, R.id.ui_container);
    }

    @Override
    protected void initData() {
        // nothing to do
    }

    @Override
    protected void initListener() {
        // nothing to do
    }
}
