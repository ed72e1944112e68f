/*
 * Bean for the login result handed to the game under the result map's "user" key; unlike
 * GDInfoUser, it carries no display name.
 */
package com.gd.sdk.dto;

/**
 * 交给游戏的登录用户
 */
public class User {

    private String userId;
    private String sessionId;
    private String token;
    /**
     * 2 for guest and 1 for Facebook in the tests; showBindingToast picks its message from this
     * value.
     */
    private int loginType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
