/*
 * Enables the reset page's finish button only while both new-password fields hold text. It acts
 * only when the primary button's tag is the Integer 1, which PageChangeListener sets on reaching
 * the second page; a null tag or any other tag leaves the button untouched.
 */
package com.hikvision.park.loginregister;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 确认密码输入变化时刷新完成按钮
 */
class ConfirmPasswordTextWatcher implements TextWatcher {

    private final RetrievePasswordActivity activity;

    ConfirmPasswordTextWatcher(RetrievePasswordActivity activity) {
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
        // 第二页：两次密码都已填写时才能点完成
        if (Integer.valueOf(1).equals(activity.primaryBtn.getTag())) {
            activity.primaryBtn.setEnabled(!TextUtils.isEmpty(activity.firstPasswordEt.getText())
                    && !TextUtils.isEmpty(activity.secondPasswordEt.getText()));
        }
    }
}
