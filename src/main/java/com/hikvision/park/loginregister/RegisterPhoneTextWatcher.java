package com.hikvision.park.loginregister;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;

import com.hikvision.park.cloud.R;

/**
 * 手机号输入变化时刷新获取验证码按钮和完成按钮
 */
class RegisterPhoneTextWatcher implements TextWatcher {

    private final LoginRegisterActivity activity;

    RegisterPhoneTextWatcher(LoginRegisterActivity activity) {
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
            activity.verificationGetBtn.setEnabled(!TextUtils.isEmpty(activity.registerPhoneEt.getText()));
        }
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
