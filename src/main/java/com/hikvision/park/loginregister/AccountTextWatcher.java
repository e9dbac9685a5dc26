/*
 * Re-checks the login button each time the account text changes, enabling it only when both
 * account and password are filled. It reads the activity's fields directly and does nothing unless
 * the button's tag is "login".
 */
package com.hikvision.park.loginregister;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 账号输入变化时刷新登录按钮
 */
class AccountTextWatcher implements TextWatcher {

    private final LoginRegisterActivity activity;

    AccountTextWatcher(LoginRegisterActivity activity) {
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
        // 登录页：账号和密码都已填写时才能点登录
        if ("login".equals(activity.loginRegisterBtn.getTag())) {
            activity.loginRegisterBtn.setEnabled(!TextUtils.isEmpty(activity.accountEt.getText())
                    && !TextUtils.isEmpty(activity.passwordEt.getText()));
        }
    }
}
