/*
 * Hosts the feedback record list. It sets a layout with a ui_container view and adds a new
 * FeedbackRecordListFragment there, while its listener and data hooks do nothing.
 */
package com.hikvision.park.feedback.record.list;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class FeedbackRecordListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_record_list);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new
                FeedbackRecordListFragment(), R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
