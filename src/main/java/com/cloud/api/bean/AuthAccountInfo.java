/*
 * Read-only bean of a linked sign-in account. The boxed authType and bindState stay null when
 * absent, so compare them null-safely, for example with Integer.valueOf(1).equals(bindState).
 */
package com.cloud.api.bean;

/**
 * A sign-in account of another platform (authType 1: WeChat) and whether it is bound to the user
 * (bindState 1).
 */
public class AuthAccountInfo extends BaseBean {

    private String authId;
    private Integer authType;
    private Integer bindState;
    private String nickName;

    public String getAuthId() {
        return authId;
    }

    public Integer getAuthType() {
        return authType;
    }

    public Integer getBindState() {
        return bindState;
    }

    public String getNickName() {
        return nickName;
    }
}
