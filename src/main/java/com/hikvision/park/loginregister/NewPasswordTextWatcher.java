/*
 * Same check as ConfirmPasswordTextWatcher, so editing either password field rechecks both.
 */
package com.hikvision.park.loginregister;

/**
 * 新密码输入变化时刷新完成按钮
 */
class NewPasswordTextWatcher extends ConfirmPasswordTextWatcher {

    NewPasswordTextWatcher(RetrievePasswordActivity activity) {
        super(activity);
    }
}
