/*
 * Base class for list fragments. On creation it caches the host activity, the application object
 * and the ServiceManager instance for subclasses. After its view is destroyed, it passes itself to
 * GlobalApplication's watch method.
 */
package com.hikvision.park.common.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;

import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.manager.ServiceManager;

public abstract class BaseListFragment extends ListFragment {

    protected FragmentActivity activity;
    protected GlobalApplication app;
    protected ServiceManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (GlobalApplication) getActivity().getApplication();
        activity = getActivity();
        manager = ServiceManager.getInstance(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalApplication.getInstance().watch(this);
    }
}
