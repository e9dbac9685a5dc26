/*
 * Hosts one FeedbackFragment in ui_container. The fragment does all the work, so initData and
 * initListener stay empty.
 */
package com.hikvision.park.feedback;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 意见反馈Activity
 */

public class FeedbackActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);

        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new FeedbackFragment(), R.id.ui_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
