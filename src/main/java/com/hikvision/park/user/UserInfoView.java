/*
 * One call from the presenter: show the user info just read back.
 */
package com.hikvision.park.user;

import com.cloud.api.bean.UserInfo;

/**
 * The profile editing page, as its presenter sees it.
 */
public interface UserInfoView {

    void showUserInfo(UserInfo currentUserInfo);
}
