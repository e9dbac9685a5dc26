/*
 * Hosts the feedback record list by setting the activity layout and placing a new
 * FeedbackRecordListFragment in the ui_container view. Data and listener setup are left empty
 * because the fragment does that work.
 */
package com.hikvision.park.customerservice.reply.list;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class FeedbackRecordListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_record_list);
        // The fragment is created fresh each time initView runs. It needs ui_container from the
        // layout set just above.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                new FeedbackRecordListFragment(),
                R.id.ui_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
