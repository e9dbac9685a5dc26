/*
 * On a successful change, writes the new phone into the cached user before telling the activity,
 * so later readers of the session see it.
 */
package com.hikvision.park.setting.account;

import com.cloud.api.bean.UserInfo;
import com.hikvision.park.common.base.BasePresenter;

import app.api.SessionCache;

/**
 * Sends the code to the new phone (getVerificationCode) and changes the phone (changePhone); the
 * session then holds the new phone.
 */
public class PhoneNumChangePresenter extends BasePresenter<PhoneNumChangeActivity> {

    public void sendVerificationCode(String phone) {
        request(api.getVerificationCode(phone), result -> getView().onVerificationCodeSent());
    }

    public void changePhone(String phone, String code) {
        request(api.changePhone(phone, code), result -> {
            // Assumes a cached user exists; getUserInfo is used without a null check.
            SessionCache cache = SessionCache.getInstance(getContext());
            UserInfo userInfo = cache.getUserInfo();
            userInfo.setPhone(phone);
            // Writing the object back keeps the cache holding the updated phone.
            cache.setUserInfo(userInfo);
            getView().onPhoneChanged();
        });
    }
}
