/*
 * Checks login and registration input on the device, then sends the request and reports back
 * through LoginRegisterContract.View. A request shows progress first, and both its success handler
 * and showError dismiss it. Rejected input returns early with a view message and sends nothing.
 * Passwords leave the presenter only as MD5Utils hashes, and the view attached in the constructor
 * is read through getView in every callback.
 */
package com.hikvision.park.loginregister;

import android.text.TextUtils;

import com.hikvision.common.util.DeviceUtils;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.common.base.BasePresenter;

import app.api.SessionCache;

/**
 * 登录、获取验证码、注册。密码以 MD5 传给服务器，与重置密码时一致。
 */
public class LoginRegisterPresenter extends BasePresenter<LoginRegisterContract.View> {

    public LoginRegisterPresenter(LoginRegisterContract.View view) {
        attachView(view);
    }

    public void login(String account, String pwd) {
        // TextUtils.isEmpty treats null as empty, so a null account or password also ends here
        // with the tip.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            getView().showInputAccountPasswordTip();
            return;
        }
        getView().showProgress();
        String city = SessionCache.getInstance(getContext()).getLocateCity();
        // The literal 1 arguments are passed as they stand; the brand and model are joined by one
        // space, e.g. brand X and model Y give "X Y".
        requestWithError(api.loginByPassword(account, MD5Utils.getMD5(pwd), 1, city, 1,
                DeviceUtils.getDeviceId(getContext()),
                DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel()),
                loginInfo -> {
                    getView().dismissProgress();
                    // Saved before onLoginSuccess, so the view already finds the new login info in
                    // SessionCache when it reacts.
                    SessionCache.getInstance(getContext()).saveLoginInfo(loginInfo);
                    getView().onLoginSuccess();
                }, this::showError);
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

    public void register(String phone, String pwd, String code) {
        if (!InspectionUtils.isPhoneNum(phone)) {
            getView().showInputPhoneError();
            return;
        }
        // pwd must not be null, since length() is called on it directly; the length is checked
        // before the pattern, so a short password always gets the length message.
        if (pwd.length() < 8) {
            getView().showPasswordLengthError();
            return;
        }
        if (!InspectionUtils.isPasswordQualified(pwd)) {
            getView().showPasswordPatternError();
            return;
        }
        getView().showProgress();
        requestWithError(api.register(phone, MD5Utils.getMD5(pwd), code), baseBean -> {
            getView().dismissProgress();
            getView().onRegisterSuccess();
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
