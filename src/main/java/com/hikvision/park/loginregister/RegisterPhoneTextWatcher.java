/*
 * Adds the get-code button to the register form's check: it follows whether the phone field is
 * empty, except while the verification timer counts down. The parent's finish-button check then
 * runs.
 */
package com.hikvision.park.loginregister;

import android.text.Editable;
import android.text.TextUtils;

/**
 * 手机号输入变化时刷新获取验证码按钮和完成按钮
 */
class RegisterPhoneTextWatcher extends RegisterPasswordTextWatcher {

    private final LoginRegisterActivity activity;

    RegisterPhoneTextWatcher(LoginRegisterActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 倒计时中保持不可点
        if (activity.verificationTimer == null || !activity.verificationTimer.isCounting()) {
            activity.verificationGetBtn.setEnabled(!TextUtils.isEmpty(activity.registerPhoneEt.getText()));
        }
        super.afterTextChanged(s);
    }
}
