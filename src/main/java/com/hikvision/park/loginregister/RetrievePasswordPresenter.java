/*
 * Runs the retrieve flow as three requests: send a code to the phone, check the code, then reset
 * the password. Each method rejects bad input locally with a view message, shows progress, and
 * dismisses it on success or in showError. An accepted code leads to showResetPage, which opens
 * the second step. resetPassword then sends only the phone and the MD5 of the new password.
 */
package com.hikvision.park.loginregister;

import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.common.base.BasePresenter;


/**
 * 找回密码：发送验证码，校验验证码，再设置新密码（MD5）。
 */
public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordContract.View> {

    public RetrievePasswordPresenter(RetrievePasswordContract.View view) {
        attachView(view);
    }

    public void getVerificationCode(String phone) {
        if (!InspectionUtils.isPhoneNum(phone)) {
            getView().showInputPhoneError();
            return;
        }
        getView().showProgress();
        requestWithError(api.getVerificationCode(phone), baseBean -> {
            getView().dismissProgress();
            getView().showVerificationCodeSent();
            getView().startCountDown();
        }, this::showError);
    }

    public void checkVerificationCode(String phone, String code) {
        // Only the phone is checked locally; the server judges the code.
        if (!InspectionUtils.isPhoneNum(phone)) {
            getView().showInputPhoneError();
            return;
        }
        getView().showProgress();
        requestWithError(api.submitVerificationCode(phone, code), baseBean -> {
            getView().dismissProgress();
            getView().showResetPage();
        }, this::showError);
    }

    public void resetPassword(String phone, String firstPassword, String secondPassword) {
        // firstPassword must not be null. The order of checks picks the message: e.g. a
        // 6-character password that also differs from its confirmation gets the length error, not
        // the mismatch error.
        if (firstPassword.length() < 8) {
            getView().showPasswordLengthError();
            return;
        }
        if (!firstPassword.equals(secondPassword)) {
            getView().showPasswordDifferError();
            return;
        }
        if (!InspectionUtils.isPasswordQualified(firstPassword)) {
            getView().showPasswordPatternError();
            return;
        }
        getView().showProgress();
        requestWithError(api.resetPassword(phone, MD5Utils.getMD5(firstPassword)), baseBean -> {
            getView().dismissProgress();
            getView().onResetSuccess();
        }, this::showError);
    }

    /**
     * The server's own message for a refused request; otherwise no connection or a server error.
     */
    private void showError(Throwable e) {
        getView().dismissProgress();
        routeError(e, getView()::showMessage, getView()::showNetworkError, getView()::showServerError);
    }
}
