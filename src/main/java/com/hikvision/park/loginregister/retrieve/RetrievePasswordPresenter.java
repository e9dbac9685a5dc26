/*
 * Carries out the network steps behind RetrievePasswordActivity and answers through the
 * RetrievePasswordView callbacks. Getting a code runs checkPhoneRegistered, then
 * sendVerificationCode. Submitting runs validatePassword, verifyCode, then resetPassword, where
 * the activity's callbacks link each step to the next. After a successful reset it logs in with
 * the same MD5 hash and stores the session, phone and an encrypted copy of the hash before
 * reporting success.
 */
package com.hikvision.park.loginregister.retrieve;

import com.cloud.api.bean.UserInfo;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.KeyStoreUtil;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.third.jpush.JPushHelper;

import app.api.SessionCache;

public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordView> {

    /**
     * The server receives only the MD5 hash, and that same hash, not the plain text, is passed on
     * for login.
     */
    public void resetPassword(final String phone, final String psw) {
        final String pswMD5 = MD5Utils.getMD5(psw);
        request(apiClient.resetPassword(phone, pswMD5), baseBean -> registerAndLogin(phone, pswMD5));
    }

    /**
     * Runs only after the reset request succeeds, so the new hash is already valid for
     * loginByPassword; the device id and a "brand model" string go with the login.
     */
    private void registerAndLogin(final String phoneNum, final String psw) {
        String city = SessionCache.getInstance(getContext()).getLocateCity();
        request(apiClient.loginByPassword(phoneNum, psw, 1, city,
                1, DeviceUtils.getDeviceId(getContext()),
                DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel()),
                loginInfo -> {
                    UserInfo userInfo = loginInfo.getUserInfo();
                    // Stamps the returned user info with the hash and fixed flags before saving,
                    // so the cached session reflects a password-based login.
                    userInfo.setPassword(psw);
                    userInfo.setUserType(1);
                    userInfo.setHasSetPassword(1);
                    userInfo.setPasswordType(1);
                    SessionCache.getInstance(getContext()).saveLoginInfo(loginInfo);
                    SPUtils.put(getContext(), "PHONE_NUM", phoneNum);
                    // The hash is encrypted through KeyStoreUtil before it goes into shared
                    // preferences, next to the phone and password type.
                    SPUtils.put(getContext(), "LOGIN_PWD",
                            KeyStoreUtil.getInstance().encryptString(psw, getContext()));
                    SPUtils.put(getContext(), "PWD_TYPE", 1);
                    // Push alias and tags are set only when push is enabled; the view callback
                    // runs either way.
                    if (!isJPushDisabled) {
                        JPushHelper.setAliasAndTags(getContext(), userInfo.getUserId(), userInfo.getTags());
                    }
                    getView().onPasswordSetSuccess();
                });
    }

    /**
     * On success the activity is told to submit the password, which triggers resetPassword.
     */
    public void verifyCode(final String phone, String code) {
        request(apiClient.submitVerificationCode(phone, code), baseBean -> getView().submitPassword());
    }

    /**
     * Checks the full password rule locally, so code verification and reset are only requested for
     * a password that passes it.
     */
    public void validatePassword(String password) {
        if (!InspectionUtils.isPasswordQualified(password)) {
            getView().showPasswordIllegal();
        } else {
            getView().submitVerificationCode();
        }
    }

    /**
     * Starts the countdown only after the server accepts the send request, so a failed request
     * leaves the button usable.
     */
    public void sendVerificationCode(final String phone) {
        request(apiClient.getVerificationCode(phone), baseBean -> {
            getView().showCodeSent();
            getView().startCountdown();
        });
    }

    /**
     * 验证手机号是否被注册，如果已注册，直接发送验证码
     *
     * @param phone 手机号
     */
    public void checkPhoneRegistered(final String phone) {
        request(apiClient.isAccountRegistered(phone), state -> {
            if (state.isRegistered()) {
                sendVerificationCode(phone);
            } else {
                getView().showPhoneUnregistered(phone);
            }
        });
    }
}
