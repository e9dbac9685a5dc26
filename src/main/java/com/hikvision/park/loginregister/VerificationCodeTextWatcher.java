package com.hikvision.park.loginregister;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;

import com.hikvision.park.cloud.R;

/**
 * 验证码输入变化时刷新完成按钮
 */
class VerificationCodeTextWatcher implements TextWatcher {

    private final LoginRegisterActivity activity;

    VerificationCodeTextWatcher(LoginRegisterActivity activity) {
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
        // 注册页：已同意服务条款，手机号、验证码、密码都已填写时才能点完成
        if ("register".equals(activity.loginRegisterBtn.getTag())) {
            CheckBox serviceTermChk = activity.findViewById(R.id.service_term_chk);
            activity.loginRegisterBtn.setEnabled(serviceTermChk.isChecked()
                    && !TextUtils.isEmpty(activity.registerPhoneEt.getText())
                    && !TextUtils.isEmpty(activity.verificationCodeEt.getText())
                    && !TextUtils.isEmpty(activity.registerPasswordEt.getText()));
        }
    }
}
