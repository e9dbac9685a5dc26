/*
 * Mirrors RegisterPhoneTextWatcher for the retrieve flow. The get-code button follows whether the
 * phone field is empty unless the countdown is running. Then the parent's next-step check runs,
 * and that check only acts on page 0.
 */
package com.hikvision.park.loginregister;

import android.text.Editable;
import android.text.TextUtils;

/**
 * 手机号输入变化时刷新获取验证码按钮和下一步按钮
 */
class RetrievePhoneTextWatcher extends RetrieveCodeTextWatcher {

    private final RetrievePasswordActivity activity;

    RetrievePhoneTextWatcher(RetrievePasswordActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 倒计时中保持不可点
        if (activity.verificationTimer == null || !activity.verificationTimer.isCounting()) {
            activity.verificationGetBtn.setEnabled(!TextUtils.isEmpty(activity.phoneEt.getText()));
        }
        super.afterTextChanged(s);
    }
}
