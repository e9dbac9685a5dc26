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
    /**
     * The push tags of the user, comma separated.
     */
    private String tags;

    public Integer getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getTags() {
        return tags;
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
