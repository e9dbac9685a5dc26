/*
 * Sends the phone field's text to RetrievePasswordPresenter.getVerificationCode, which checks it
 * and starts the request. The cast throws if the activity's presenter is of another type.
 */
package com.hikvision.park.loginregister;

import android.view.View;

/**
 * 获取验证码
 */
class VerificationButtonClickListener implements View.OnClickListener {

    private final RetrievePasswordActivity activity;

    VerificationButtonClickListener(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((RetrievePasswordPresenter) activity.getPresenter())
                .getVerificationCode(activity.phoneEt.getText().toString());
    }
}
