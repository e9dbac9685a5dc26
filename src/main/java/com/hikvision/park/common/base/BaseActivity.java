/*
 * Base activity that splits onCreate into three overridable hooks, owns one loading dialog created
 * on first use, and sets the toolbar title when the layout has a toolbar. setToolbarTitle finds
 * nothing before a content view is set, so it belongs in initView or later.
 */
package com.hikvision.park.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.hikvision.park.cloud.R;

/**
 * Base of the app's screens: onCreate runs initData, initView and initListener, in that order.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showLoading and then reused, so repeated calls update one dialog
     * instead of stacking several.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initView, so the data it reads is ready when the views are built.
        // initListener runs last, after the views it wires up exist.
        initData();
        initView(savedInstanceState);
        initListener();
    }

    /**
     * Reads the intent and prepares the screen's data, before any view exists.
     */
    protected void initData() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    /**
     * Toolbar Title: the text of R.id.title inside the layout's R.id.toolbar.
     *
     * @param title 标题
     */
    protected void setToolbarTitle(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The toolbar becomes the action bar, and the action bar's own title is hidden so that
            // only the custom R.id.title text shows.
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
            ((TextView) toolbar.findViewById(R.id.title)).setText(title);
        }
    }

    /**
     * Shows the loading dialog with message, or the common loading text when message is empty.
     */
    public void showLoading(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(message == null || message.isEmpty() ? getString(R.string.loading) : message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
