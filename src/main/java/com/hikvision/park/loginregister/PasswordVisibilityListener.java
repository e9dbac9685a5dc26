/*
 * Forwards each checked change to the activity's static changePasswordVisibility, along with the
 * activity it was built with; it keeps no state of its own.
 */
package com.hikvision.park.loginregister;

import android.widget.CompoundButton;

/**
 * 勾选时明文显示注册密码
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    private final LoginRegisterActivity activity;

    PasswordVisibilityListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LoginRegisterActivity.changePasswordVisibility(activity, isChecked);
    }
}
