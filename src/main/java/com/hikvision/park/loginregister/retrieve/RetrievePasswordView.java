/*
 * Callbacks for the password-setting screen, including an unregistered-phone notice that receives
 * the phone.
 */
package com.hikvision.park.loginregister.retrieve;

/**
 * 找回/设置密码界面
 */
public interface RetrievePasswordView {

    void submitPassword();

    void startCountdown();

    void showCodeSent();

    void onPasswordSetSuccess();

    void showPhoneUnregistered(String phone);

    void showPasswordIllegal();

    void submitVerificationCode();
}
