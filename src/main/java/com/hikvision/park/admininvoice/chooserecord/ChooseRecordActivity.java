/*
 * Hosts the record-choosing screen. initView inflates a container layout, passes the launching
 * intent's "bundle" extra to a new ChooseRecordFragment as its arguments, and adds that fragment
 * to ui_container; the data and listener hooks do nothing.
 */
package com.hikvision.park.admininvoice.chooserecord;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class ChooseRecordActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_park_record);
        // ChooseRecordFragment reads invoice_busi from this bundle in its onCreate, so the
        // launching intent should carry it under the "bundle" key.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ChooseRecordFragment recordFragment = new ChooseRecordFragment();
        recordFragment.setArguments(bundle);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),recordFragment,
                R.id.ui_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
