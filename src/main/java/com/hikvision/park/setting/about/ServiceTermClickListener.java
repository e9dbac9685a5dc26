/*
 * Swaps the service terms into the activity's ui_container and keeps the new fragment in
 * AppVersionInfoFragment's serviceTermFragment field.
 */
package com.hikvision.park.setting.about;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.hikvision.park.cloud.R;

/**
 * 服务条款: shows the service terms in the version page's place; Back returns to it.
 */
class ServiceTermClickListener implements View.OnClickListener {

    private final AppVersionInfoFragment fragment;

    ServiceTermClickListener(AppVersionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A new fragment on every click, stored where the version fragment can reach it.
        fragment.serviceTermFragment = new ServiceTermFragment();
        FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.ui_container, fragment.serviceTermFragment);
        // Putting the replace on the back stack is what lets Back undo it and bring back the
        // version page.
        ft.addToBackStack(null);
        ft.commit();
    }
}
