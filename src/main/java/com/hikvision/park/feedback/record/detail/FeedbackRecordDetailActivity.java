/*
 * Opens the detail screen for one feedback record. It sets the layout, keeps the notification_flag
 * extra, and passes the whole extras bundle unchanged to a new FeedbackRecordDetailFragment placed
 * in ui_container.
 */
package com.hikvision.park.feedback.record.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class FeedbackRecordDetailActivity extends BaseActivity {

    private boolean notificationFlag;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_record_detail);
        // Extras must be present, because getBoolean is called on the bundle with no null check. A
        // missing flag reads as false.
        Bundle bundle = getIntent().getExtras();
        notificationFlag = bundle.getBoolean("notification_flag", false);
        FeedbackRecordDetailFragment fragment = new FeedbackRecordDetailFragment();
        fragment.setArguments(bundle);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
