/*
 * Enables the retrieve flow's next-step button only while the phone and code fields both hold
 * text. It acts only when the primary button's tag is the Integer 0 that PageChangeListener sets
 * for the first page. On page 1 or with a null tag it does nothing.
 */
package com.hikvision.park.loginregister;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 验证码输入变化时刷新下一步按钮
 */
class RetrieveCodeTextWatcher implements TextWatcher {

    private final RetrievePasswordActivity activity;

    RetrieveCodeTextWatcher(RetrievePasswordActivity activity) {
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
        // 第一页：手机号和验证码都已填写时才能点下一步
        if (Integer.valueOf(0).equals(activity.primaryBtn.getTag())) {
            activity.primaryBtn.setEnabled(!TextUtils.isEmpty(activity.phoneEt.getText())
                    && !TextUtils.isEmpty(activity.verificationCodeEt.getText()));
        }
    }
}
