/*
 * One login-history entry in GDAppInfo's stored list. saveUserRecord keeps a single entry per
 * userId, and deleteUserRecord removes an entry only when userId and userName both match, so
 * stored entries need a non-null userId.
 */
package com.gd.platform.dto;

/**
 * 登录历史记录
 */
public class GDUserRecordInfo {

    private String userId;
    private String userName;
    private int userLoginType;
    private String userSessionid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserLoginType() {
        return userLoginType;
    }

    public void setUserLoginType(int userLoginType) {
        this.userLoginType = userLoginType;
    }

    public String getUserSessionid() {
        return userSessionid;
    }

    public void setUserSessionid(String userSessionid) {
        this.userSessionid = userSessionid;
    }
}
