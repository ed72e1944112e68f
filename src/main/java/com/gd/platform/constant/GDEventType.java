/*
 * Event type names for guest, Facebook and account logins.
 */
package com.gd.platform.constant;

public class GDEventType {

    public static final String GD_EVENT_TYPE_GUEST_LOGIN = "guest_login";

    public static final String GD_EVENT_TYPE_FB_LOGIN = "fb_login";

    public static final String GD_EVENT_TYPE_ACCOUNT_LOGIN = "account_login";
}
