/*
 * Same check as RegisterPasswordTextWatcher, so editing the code rechecks all register fields.
 */
package com.hikvision.park.loginregister;

/**
 * 验证码输入变化时刷新完成按钮
 */
class VerificationCodeTextWatcher extends RegisterPasswordTextWatcher {

    VerificationCodeTextWatcher(LoginRegisterActivity activity) {
        super(activity);
    }
}
