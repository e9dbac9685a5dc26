/*
 * Hashes both passwords and passes only a success callback, which tells the activity to toast and
 * close.
 */
package com.hikvision.park.setting.account;

import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.common.base.BasePresenter;

/**
 * Changes the password (changePassword); both passwords go as their MD5, as at login.
 */
public class PasswordChangePresenter extends BasePresenter<PasswordChangeActivity> {

    public void changePassword(String original, String password) {
        request(api.changePassword(MD5Utils.getMD5(original), MD5Utils.getMD5(password)),
                result -> getView().onPasswordChanged());
    }
}
