/*
 * Hosts the privacy policy fragment in this activity's container and passes it the integer
 * "version" extra read from the launching intent. The fragment stores that version once the user
 * agrees. Back presses are swallowed, so Back cannot close the screen.
 */
package com.hikvision.park.privacy;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {

    private int version;

    @Override
    public void onBackPressed() {
        // 防止退出app绕过隐私政策的签署
    }

    /**
     * The version put into the bundle is whatever the field holds when this runs, so it relies on
     * initData having already read the intent.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy_policy);
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("version", version);
        fragment.setArguments(bundle);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment,
                R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0, and that 0 is the value the fragment would store on agreement.
        version = intent.getIntExtra("version", 0);
    }
}
