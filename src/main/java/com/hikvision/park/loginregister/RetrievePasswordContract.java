/*
 * Callbacks RetrievePasswordPresenter drives: phone and password rejections, the code countdown
 * and sent notice, moving to the reset page once the code is accepted, reset success, the progress
 * indicator, and three error routes.
 */
package com.hikvision.park.loginregister;

/**
 * 找回密码（两页：验证手机号、设置新密码）界面与其 Presenter 之间的约定
 */
public interface RetrievePasswordContract {

    interface View {

        void showInputPhoneError();

        void startCountDown();

        void showVerificationCodeSent();

        void showResetPage();

        void showPasswordLengthError();

        void showPasswordDifferError();

        void onResetSuccess();

        void showPasswordPatternError();

        void showProgress();

        void dismissProgress();

        void showServerError();

        void showNetworkError();

        void showMessage(String message);
    }
}
