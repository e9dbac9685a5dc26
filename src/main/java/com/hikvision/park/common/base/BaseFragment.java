/*
 * Base fragment that sets or hides the host's toolbar and owns its own loading dialog, created on
 * first use. Setting a title delegates to a BaseActivity host and repeats the same toolbar steps
 * for any other AppCompatActivity host. Any other host, or no host at all, is left unchanged.
 */
package com.hikvision.park.common.base;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.hikvision.park.cloud.R;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog loadingDialog;

    /**
     * Sets the title in the host's toolbar. A plain AppCompatActivity host (ServiceTermActivity)
     * gets the same as a BaseActivity: R.id.title inside its R.id.toolbar.
     *
     * @param title 标题
     */
    protected void setToolbarTitle(String title) {
        // getActivity() is null before attach and after detach. instanceof is then false on both
        // checks, so nothing happens.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarTitle(title);
        } else if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            if (toolbar != null) {
                // Mirrors BaseActivity.setToolbarTitle for hosts that do not extend it.
                activity.setSupportActionBar(toolbar);
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
                ((TextView) toolbar.findViewById(R.id.title)).setText(title);
            }
        }
    }

    protected void setTitle(String title) {
        // Alias of setToolbarTitle; only the toolbar's custom title view changes.
        setToolbarTitle(title);
    }

    /**
     * @return true when the fragment handled Back itself; false lets the activity handle it.
     */
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Shows the loading dialog with message, or the common loading text when message is empty.
     */
    protected void showLoadingDialog(String message, boolean cancelable) {
        if (loadingDialog == null) {
            // Created once against the host activity and reused for later calls.
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.setMessage(message == null || message.isEmpty() ? getString(R.string.loading) : message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Does nothing if the dialog was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Hides the host's toolbar, for screens that draw their own top bar.
     */
    protected void hideTitleBar() {
        // Needs both a host and an R.id.toolbar view in it; otherwise the call does nothing.
        if (getActivity() != null && getActivity().findViewById(R.id.toolbar) != null) {
            getActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
    }
}
