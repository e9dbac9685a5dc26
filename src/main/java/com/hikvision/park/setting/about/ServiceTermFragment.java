/*
 * Shows the service-terms text, read whole from a raw resource into a TextView, and sets the
 * toolbar title on each resume.
 */
package com.hikvision.park.setting.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.common.util.ResourceUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseFragment;

/**
 * 服务条款fragment
 */
public class ServiceTermFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_term, container, false);
        // The raw file is read into one string. When the result is empty or null
        // (TextUtils.isEmpty accepts both), the TextView keeps whatever the layout gives it.
        String content = ResourceUtils.getFileFromRaw(getActivity(), R.raw.appseviceterm);
        if (!TextUtils.isEmpty(content)) {
            TextView serviceTermContent = view.findViewById(R.id.service_term_content);
            serviceTermContent.setText(content);
        }
        return view;
    }

    @Override public void onResume() {
        setToolbarTitle(getString(R.string.service_term));
        super.onResume();
    }
}
