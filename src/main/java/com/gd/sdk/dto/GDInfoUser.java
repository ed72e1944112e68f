/*
 * Mutable bean for the logged-in user kept on the device. GDAppInfo.getUserInfo returns it, and
 * the login tests compare its userid and sessionid with the User handed to the game.
 */
package com.gd.sdk.dto;

/**
 * 当前登录用户（本地保存）
 */
public class GDInfoUser {

    private String userid;
    /**
     * Display name; the tests match it against the first user record's name and against the login
     * screen's user label.
     */
    private String showname;
    /**
     * In the login tests, 2 is a guest login and 1 is a Facebook login.
     */
    private int loginType;
    /**
     * A later login replaces it, e.g. a free login stores its new session here.
     */
    private String sessionid;
    private String token;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
