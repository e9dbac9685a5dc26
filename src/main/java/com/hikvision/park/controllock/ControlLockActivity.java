/*
 * Hosts the screen for one lock. initData creates a ControlLockFragment and gives it the intent's
 * "bundle" extra as arguments. initView then inflates the layout and attaches that fragment, so
 * initData has to run first.
 */
package com.hikvision.park.controllock;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class ControlLockActivity extends BaseActivity {

  private ControlLockFragment controlLockFragment;

  @Override
  protected void initData() {
    controlLockFragment = new ControlLockFragment();
    Bundle bundle = getIntent().getBundleExtra("bundle");
    controlLockFragment.setArguments(bundle);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_unlock_or_lock);
    ActivityUtils.addFragmentToActivity(
        getSupportFragmentManager(), controlLockFragment, R.id.ui_container);
  }

  @Override
  protected void initListener() {

  }
}
