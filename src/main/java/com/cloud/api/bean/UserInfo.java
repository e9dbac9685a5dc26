package com.cloud.api.bean;

/**
 * The signed-in user, kept in SessionCache.
 */
public class UserInfo extends BaseBean {

    private Integer userId;
    private String phone;
    private String nickName;
    private String avatarUrl;
    /**
     * 2 is a merchant account (SessionCache keeps its ezToken).
     */
    private Integer userType;
    private String password;
    private Integer hasSetPassword;
    private Integer passwordType;

    public Integer getUserId() {
        return userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setHasSetPassword(Integer hasSetPassword) {
        this.hasSetPassword = hasSetPassword;
    }

    public void setPasswordType(Integer passwordType) {
        this.passwordType = passwordType;
    }
}
