package com.hikvision.park.setting.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.common.util.AppUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseFragment;

import java.util.Calendar;

public class AppVersionInfoFragment extends BaseFragment {
    ServiceTermFragment serviceTermFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_version_info, container, false);
        TextView appNameTv = view.findViewById(R.id.app_name_version_tv);
        // The version string resource is a format pattern that takes the version name from
        // AppUtils; its result is appended straight after the app name with no separator added
        // here.
        appNameTv.setText(
                getString(com.cloud.api.R.string.app_name) + String
                        .format(getString(R.string.app_version),
                                AppUtils.getVersionName(getActivity())));
        TextView copyRightTv = view.findViewById(R.id.copy_right_english_tv);
        // The year is read from the device clock when the view is inflated, so the text stays as
        // it is until the view is rebuilt.
        copyRightTv.setText(
                String.format(getString(R.string.copy_right_notice_en),
                        Calendar.getInstance().get(Calendar.YEAR)));
        view.findViewById(R.id.service_term_tv_btn)
                .setOnClickListener(new ServiceTermClickListener(this));
        return view;
    }

    @Override public void onResume() {
        // The title is set on every resume rather than once in onCreateView, so it is reapplied
        // whenever this fragment comes back to the foreground.
        setToolbarTitle(getString(R.string.version_info));
        super.onResume();
    }
}
