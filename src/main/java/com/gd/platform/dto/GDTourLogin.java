/*
 * Parsed as a subclass, so a guest reply fills the inherited fields plus showid and randomPwd, the
 * two values GDBitmap.saveTrialUIDBitmap draws.
 */
package com.gd.platform.dto;

/**
 * 游客登录接口返回：第三方登录的字段，加上游客账号和密码
 */
public class GDTourLogin extends GDThirdLogin {

    private String showid;
    private String randomPwd;

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public String getRandomPwd() {
        return randomPwd;
    }

    public void setRandomPwd(String randomPwd) {
        this.randomPwd = randomPwd;
    }
}
