/*
 * Hosts an InvoiceRecordListFragment in the activity_order_parking_list container. initData builds
 * the fragment and hands it the "bundle" extra of the launching intent as arguments, so initData
 * must run before initView, which adds that same field to ui_container.
 */
package com.hikvision.park.admininvoice.invoicerecord.list;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class InvoiceRecordListActivity extends BaseActivity {

    private InvoiceRecordListFragment listFragment;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        listFragment = new InvoiceRecordListFragment();
        listFragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_parking_list);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), listFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
