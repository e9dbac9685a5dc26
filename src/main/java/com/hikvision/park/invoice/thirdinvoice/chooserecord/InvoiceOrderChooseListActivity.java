/*
 * Hosts the record-choosing fragment in the common container layout and passes the launching
 * Intent's "bundle" extra on as its arguments; it sets up no listeners or data of its own.
 */
package com.hikvision.park.invoice.thirdinvoice.chooserecord;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 选择停车记录
 */
public class InvoiceOrderChooseListActivity extends BaseActivity {
    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);

        // Must carry an int under "bill_type": the fragment's createPresenter reads it through
        // requireNonNull, so a missing bundle throws there.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        InvoiceOrderChooseListFragment fragment = new InvoiceOrderChooseListFragment();
        fragment.setArguments(bundle);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }

    @Override
    protected void initData() {

    }
}
