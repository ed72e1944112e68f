/*
 * Reply of a third-party login, parsed by fastjson; GDTourLogin extends it, so fields added here
 * also arrive in guest replies.
 */
package com.gd.platform.dto;

import java.util.List;

/**
 * 第三方登录接口返回
 */
public class GDThirdLogin {

    private String userid;
    private String showname;
    /**
     * A String here but an int in GDFreeLogin, so code handling both replies must convert.
     */
    private String currentType;
    private String sessionid;
    private String token;
    /**
     * One GDBindingUserAccountInfo per entry of the reply's data array; stays null when the reply
     * has no data key.
     */
    private List<GDBindingUserAccountInfo> data;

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

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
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

    public List<GDBindingUserAccountInfo> getData() {
        return data;
    }

    public void setData(List<GDBindingUserAccountInfo> data) {
        this.data = data;
    }
}
