/*
 * One bound account from a server reply, filled by fastjson; GDThirdLogin carries a list of these
 * as its data.
 */
package com.gd.platform.dto;

/**
 * 服务器返回的已绑定账号：type 3 邮箱，4 手机，5 Facebook
 */
public class GDBindingUserAccountInfo {

    private int type;
    private String username;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
