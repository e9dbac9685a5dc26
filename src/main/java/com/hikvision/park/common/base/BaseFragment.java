package com.hikvision.park.common.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.hikvision.park.cloud.R;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Sets the title in the host's toolbar. A host that is not a BaseActivity keeps its title.
     *
     * @param title 标题
     */
    protected void setToolbarTitle(String title) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarTitle(title);
        }
    }

    protected void setTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * @return true when the fragment handled Back itself; false lets the activity handle it.
     */
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Shows the host's loading dialog; see BaseActivity.showLoading.
     */
    protected void showLoadingDialog(String message, boolean cancelable) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(message, cancelable);
        }
    }

    protected void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    /**
     * Hides the host's toolbar, for screens that draw their own top bar.
     */
    protected void hideTitleBar() {
        if (getActivity() != null && getActivity().findViewById(R.id.toolbar) != null) {
            getActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
    }
}
