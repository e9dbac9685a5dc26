/*
 * Holds the session token, an ezToken and the user, all filled by Gson. token and ezToken are null
 * when the answer lacks them.
 */
package com.cloud.api.bean;

/**
 * Result of a login. userInfo is always sent by the server; SessionCache.saveLoginInfo reads it.
 */
public class LoginInfo extends BaseBean {

    private String token;
    private String ezToken;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public String getEzToken() {
        return ezToken;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
