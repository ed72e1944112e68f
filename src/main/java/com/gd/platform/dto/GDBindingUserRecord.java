/*
 * Per-user record of bound accounts, stored by GDAppInfo as fastjson text under the binding prefix
 * plus userId. fastjson maps JSON keys to these getters and setters, so renaming one changes the
 * stored key and values saved earlier no longer fill it.
 */
package com.gd.platform.dto;

/**
 * 本地保存的用户已绑定账号
 */
public class GDBindingUserRecord {

    /**
     * Forms the storage key, so it must be set before saveUserBindingAccount is called.
     */
    private String userId;
    /**
     * Overwritten with the loginType argument on every saveUserBindingAccount call.
     */
    private int userLoginType;
    /**
     * Phone, email and Facebook each pair an int type with a display name.
     */
    private int userTypePhone;
    private String userPhoneName;
    private int userTypeEmail;
    private String userEmailName;
    private int userTypeFacebook;
    private String userFacebookName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserLoginType() {
        return userLoginType;
    }

    public void setUserLoginType(int userLoginType) {
        this.userLoginType = userLoginType;
    }

    public int getUserTypePhone() {
        return userTypePhone;
    }

    public void setUserTypePhone(int userTypePhone) {
        this.userTypePhone = userTypePhone;
    }

    public String getUserPhoneName() {
        return userPhoneName;
    }

    public void setUserPhoneName(String userPhoneName) {
        this.userPhoneName = userPhoneName;
    }

    public int getUserTypeEmail() {
        return userTypeEmail;
    }

    public void setUserTypeEmail(int userTypeEmail) {
        this.userTypeEmail = userTypeEmail;
    }

    public String getUserEmailName() {
        return userEmailName;
    }

    public void setUserEmailName(String userEmailName) {
        this.userEmailName = userEmailName;
    }

    public int getUserTypeFacebook() {
        return userTypeFacebook;
    }

    public void setUserTypeFacebook(int userTypeFacebook) {
        this.userTypeFacebook = userTypeFacebook;
    }

    public String getUserFacebookName() {
        return userFacebookName;
    }

    public void setUserFacebookName(String userFacebookName) {
        this.userFacebookName = userFacebookName;
    }
}
