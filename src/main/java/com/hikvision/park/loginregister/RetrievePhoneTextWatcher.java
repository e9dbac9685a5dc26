package com.hikvision.park.loginregister;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 手机号输入变化时刷新获取验证码按钮和下一步按钮
 */
class RetrievePhoneTextWatcher implements TextWatcher {

    private final RetrievePasswordActivity activity;

    RetrievePhoneTextWatcher(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 倒计时中保持不可点
        if (activity.verificationTimer == null || !activity.verificationTimer.isCounting()) {
            activity.verificationGetBtn.setEnabled(!TextUtils.isEmpty(activity.phoneEt.getText()));
        }
        // 第一页：手机号和验证码都已填写时才能点下一步
        if (Integer.valueOf(0).equals(activity.primaryBtn.getTag())) {
            activity.primaryBtn.setEnabled(!TextUtils.isEmpty(activity.phoneEt.getText())
                    && !TextUtils.isEmpty(activity.verificationCodeEt.getText()));
        }
    }
}
