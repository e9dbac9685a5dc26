package com.hikvision.park.controllock;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 控锁列表Activity
 */

public class LockListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_lock_list);

        // One LockListFragment fills ui_container; it does all loading and display, so initData
        // and initListener stay empty.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new LockListFragment(), R.id
                .ui_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
