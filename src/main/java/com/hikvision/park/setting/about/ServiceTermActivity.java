/*
 * Hosts ServiceTermFragment in ui_container as a standalone screen and closes itself when the
 * toolbar home item is pressed.
 */
package com.hikvision.park.setting.about;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;

/**
 * 服务条款activity
 *
 */
public class ServiceTermActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_term);
        ServiceTermFragment serviceTermFragment = new ServiceTermFragment();
        ActivityUtils
                .addFragmentToActivity(getSupportFragmentManager(), serviceTermFragment,
                        R.id.ui_container);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes the whole activity. Any other item returns false, so the framework's
                // default handling still runs.
                finish();
                return true;
            default:
                return false;
        }
    }
}
