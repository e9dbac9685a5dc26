/*
 * Callbacks LoginRegisterPresenter drives on the login/register screen: input rejections, login or
 * register success, the verification-code countdown, the progress indicator, and three error
 * routes (server message, no network, server error).
 */
package com.hikvision.park.loginregister;

/**
 * 登录注册界面与其 Presenter 之间的约定
 */
public interface LoginRegisterContract {

    interface View {

        void showInputAccountPasswordTip();

        void onLoginSuccess();

        void onRegisterSuccess();

        void showInputPhoneError();

        void showVerificationCodeSent();

        void showPasswordLengthError();

        void startCountDown();

        void showPasswordPatternError();

        void showProgress();

        void dismissProgress();

        void showServerError();

        void showNetworkError();

        void showMessage(String message);
    }
}
