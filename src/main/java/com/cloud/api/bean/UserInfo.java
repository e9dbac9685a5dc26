/*
 * Profile of the signed-in user as Gson fills it, with setters only for phone, nickname, password,
 * the password flags, user type and plate. It extends BaseBean and its plateInfo is a PlateInfo,
 * so the whole object, default plate included, serializes together. Boxed codes stay null when the
 * server omits them.
 */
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
    private String userName;
    /**
     * 0 not set, 1 male, 2 female.
     */
    private Integer gender;
    /**
     * yyyyMMdd, or empty when not set.
     */
    private String birthday;
    private Integer isRenameAllowed;
    /**
     * The default plate; null when none is bound.
     */
    private PlateInfo plateInfo;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getIsRenameAllowed() {
        return isRenameAllowed;
    }

    /**
     * Null-safe: null, 0 or any other value except 1 gives false, and only 1 gives true. The null
     * check must come first, because comparing a null Integer with 1 unboxes it and throws.
     */
    public boolean isSetPassword() {
        return hasSetPassword != null && hasSetPassword == 1;
    }

    public PlateInfo getPlateInfo() {
        return plateInfo;
    }

    /**
     * Passing null clears the default plate, so getPlateInfo then returns null as it does when
     * none is bound.
     */
    public void setPlateInfo(PlateInfo plateInfo) {
        this.plateInfo = plateInfo;
    }
}
