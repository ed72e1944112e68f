/*
 * Reply of the free-login call, parsed by fastjson from matching keys.
 */
package com.gd.platform.dto;

/**
 * 免登录接口返回
 */
public class GDFreeLogin {

    private String userid;
    /**
     * An int here while GDThirdLogin declares currentType as a String, so the same key is typed
     * differently per reply class.
     */
    private int currentType;
    private String sessionid;
    private String token;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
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
