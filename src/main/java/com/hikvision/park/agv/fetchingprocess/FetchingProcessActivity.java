/*
 * Hosts a FetchingProcessFragment in activity_fetching_process. The launching intent's "bundle"
 * extra, which must contain "parkId", becomes the fragment's arguments before initView adds it to
 * ui_container.
 */
package com.hikvision.park.agv.fetchingprocess;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class FetchingProcessActivity extends BaseActivity {

    private FetchingProcessFragment processFragment;

    @Override
    protected void initData() {
        processFragment = new FetchingProcessFragment();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        processFragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fetching_process);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), processFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
