/*
 * Wraps a UserInfo, which is null when the answer lacks userInfo.
 */
package com.cloud.api.bean;

/**
 * The user's info as the server holds it now.
 */
public class VariousInfo extends BaseBean {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
