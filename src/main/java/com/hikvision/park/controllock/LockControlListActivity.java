/*
 * Hosts the lock list screen by inflating its layout and attaching a new LockControlListFragment
 * to the container; it loads no data and registers no listeners itself.
 */
package com.hikvision.park.controllock;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class LockControlListActivity extends BaseActivity {

  @Override
  protected void initData() {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_user_lock_list);
    ActivityUtils.addFragmentToActivity(
        getSupportFragmentManager(), new LockControlListFragment(), R.id.ui_container);
  }

  @Override
  protected void initListener() {
  }
}
