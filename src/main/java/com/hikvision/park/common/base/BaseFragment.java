package com.hikvision.park.common.base;

import androidx.fragment.app.Fragment;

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
}
