/*
 * Recomputes the register button when the service-term box changes, from the box's new state plus
 * the same three non-empty field checks RegisterPasswordTextWatcher uses. It only acts when the
 * button tag is "register", so toggling the box on the login form changes nothing.
 */
package com.hikvision.park.loginregister;

import android.text.TextUtils;
import android.widget.CompoundButton;

/**
 * 未同意服务条款时不能注册
 */
class ServiceTermCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final LoginRegisterActivity activity;

    ServiceTermCheckListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if ("register".equals(activity.loginRegisterBtn.getTag())) {
            activity.loginRegisterBtn.setEnabled(isChecked
                    && !TextUtils.isEmpty(activity.registerPhoneEt.getText())
                    && !TextUtils.isEmpty(activity.verificationCodeEt.getText())
                    && !TextUtils.isEmpty(activity.registerPasswordEt.getText()));
        }
    }
}
