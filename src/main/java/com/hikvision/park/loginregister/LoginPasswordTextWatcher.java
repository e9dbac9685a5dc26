/*
 * Adds nothing to AccountTextWatcher; the constructor only passes the activity through.
 */
package com.hikvision.park.loginregister;

/**
 * 登录密码输入变化时刷新登录按钮
 */
class LoginPasswordTextWatcher extends AccountTextWatcher {

    LoginPasswordTextWatcher(LoginRegisterActivity activity) {
        super(activity);
    }
}
