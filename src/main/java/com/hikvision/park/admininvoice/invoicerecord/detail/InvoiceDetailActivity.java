/*
 * Hosts the administrator invoice-detail screen. initData builds an InvoiceDetailFragment from the
 * intent's "bundle" extra, and initView adds that fragment to ui_container. The fragment field is
 * set in initData and read in initView, so this relies on initData being called first.
 */
package com.hikvision.park.admininvoice.invoicerecord.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 管理员--发票详情页面活动类
 */
public class InvoiceDetailActivity extends BaseActivity {
    /**
     * Created in initData; it stays null until then.
     */
    private InvoiceDetailFragment detailFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invoice);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), detailFragment,
                R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        detailFragment = new InvoiceDetailFragment();
        detailFragment.setArguments(bundle);
    }
}
