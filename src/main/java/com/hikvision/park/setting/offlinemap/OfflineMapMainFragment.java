/*
 * Settings screen for offline maps, with a checkbox and a button. The checkbox persists the
 * "UPDATE_OFFLINE_MAP_UNDER_WIFI" preference and starts or stops OfflineMapUpdateService to match.
 * The button swaps in OfflineMapManagerFragment on the activity's back stack.
 */
package com.hikvision.park.setting.offlinemap;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.NetworkUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseFragment;

/**
 * 离线地图主界面
 */
public class OfflineMapMainFragment extends BaseFragment {

    private OfflineMapManagerFragment managerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_map_main,
                container, false);
        // Before anything has been saved, the default false leaves the box unchecked.
        boolean isChecked = (boolean) SPUtils.get(getActivity(),
                "UPDATE_OFFLINE_MAP_UNDER_WIFI", false);
        CheckBox checkBox = view.findViewById(R.id.update_under_wifi_chk);
        // The saved state is applied before the listener is attached, so restoring it does not
        // start or stop the service.
        checkBox.setChecked(isChecked);
        checkBox.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean
                    isChecked) {
                SPUtils.put(getActivity(),
                        "UPDATE_OFFLINE_MAP_UNDER_WIFI", isChecked);
                // Turning the option on starts the service only if Wi-Fi is connected right now;
                // otherwise nothing starts from here.
                if (isChecked) {
                    if (NetworkUtils.isWifiConnected(getActivity())) {
                        Intent intent = new Intent(getActivity(),
                                OfflineMapUpdateService.class);
                        getActivity().startService(intent);
                    }
                } else {
                    // Turning it off sends "com.hikvision.park.update.off" only while the service
                    // runs; its receiver then pauses flagged cities and stops the service.
                    if (AppUtils.isServiceRunning(getActivity(),
                            OfflineMapUpdateService.class.getName())) {
                        Intent intent = new Intent();
                        intent.setAction("com.hikvision.park.update.off");
                        getActivity().sendBroadcast(intent);
                    }
                }
            }
        });

        //离线地图管理
        Button offlineMapManager = view.findViewById(R.id
                .offline_map_manager_btn);
        offlineMapManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity()
                        .getSupportFragmentManager();
                // A new manager fragment is created on each click. Adding to the back stack lets
                // Back return to this screen.
                managerFragment = new OfflineMapManagerFragment();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.ui_container, managerFragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.offline_map));
        super.onResume();
    }
}
