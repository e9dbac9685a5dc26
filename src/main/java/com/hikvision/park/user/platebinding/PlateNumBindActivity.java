/*
 * Hosts PlateNumBindFragment in ui_container. The home item first pops the fragment back stack,
 * for example leaving the colour chooser, and finishes the activity only when there is nothing to
 * pop.
 */
package com.hikvision.park.user.platebinding;

import android.os.Bundle;
import android.view.MenuItem;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 绑定车牌页面activity
 *
 */
public class PlateNumBindActivity extends BaseActivity {
    @Override protected void initListener() {

    }

    @Override protected void initView(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_plate_num_bind);
        PlateNumBindFragment bindingFragment = new PlateNumBindFragment();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), bindingFragment,
                R.id.ui_container);
    }

    @Override protected void initData() {

    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // popBackStackImmediate returns false when there is no back-stack entry to pop,
                // and only then does home close the activity.
                if (!getSupportFragmentManager().popBackStackImmediate()) {
                    finish();
                }
                break;
            default:
                consumed = false;
        }
        return consumed;
    }
}
