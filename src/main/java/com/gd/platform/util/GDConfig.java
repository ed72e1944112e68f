/*
 * Holds the server hosts and the endpoint URLs built from them. The production hosts are private
 * constants and the TW hosts are public. Each endpoint field is a public non-final string, joined
 * from a production host once when the class loads. Switching servers therefore means assigning
 * the endpoint fields themselves, since the hosts they were built from cannot change.
 */
package com.gd.platform.util;

/**
 * 接口地址：默认指向正式服，GDUtil.setUrlType 在地址类型为 1 时改为 TW 服。
 * 字段可改，测试和本机调试时指向本机的服务器。
 */
public class GDConfig {

    private static final String GD_XMUSER = "https://user.publisher.example";
    private static final String GD_XMDATA = "https://data.publisher.example";
    private static final String GD_XMCUSTOMER = "https://customer.publisher.example";
    private static final String GD_XMACTIVITY = "https://activity.publisher.example";
    private static final String GD_XMPAY = "https://pay.publisher.example";
    private static final String GD_XMERRORLOG = "https://errorlog.publisher.example";
    private static final String GD_XMLOG = "https://log.publisher.example";
    private static final String GD_XMADV = "https://adv.publisher.example";

    /**
     * Public so other code can rebuild endpoint fields against these hosts; nothing in this class
     * uses them.
     */
    public static final String GD_XMUSER_TW = "https://user-tw.publisher.example";
    public static final String GD_XMDATA_TW = "https://data-tw.publisher.example";
    public static final String GD_XMCUSTOMER_TW = "https://customer-tw.publisher.example";
    public static final String GD_XMACTIVITY_TW = "https://activity-tw.publisher.example";
    public static final String GD_XMPAY_TW = "https://pay-tw.publisher.example";
    public static final String GD_XMERRORLOG_TW = "https://errorlog-tw.publisher.example";
    public static final String GD_XMLOG_TW = "https://log-tw.publisher.example";
    public static final String GD_XMADV_TW = "https://adv-tw.publisher.example";

    /**
     * Account endpoints on the user host: login, password recovery, binding and guest password
     * checks.
     */
    public static String GD_LOGIN_FREE = GD_XMUSER + "/user/freeLogin";
    public static String GD_LOGIN_TRIAL = GD_XMUSER + "/user/tourLogin";
    public static String GD_LOGIN_THIRD = GD_XMUSER + "/user/tpLogin";
    public static String GD_LOGIN_MEMBER = GD_XMUSER + "/user/phEmailLogin";
    public static String GD_FORGET_SEND_EMAIL = GD_XMUSER + "/user/forgetPwdMail";
    public static String GD_FORGET_PASSWORD = GD_XMUSER + "/user/forgotPwd";
    public static String GD_LOGIN_BINDING_EMAIL = GD_XMUSER + "/user/emailBind";
    public static String GD_LOGIN_BINDING_PHONE = GD_XMUSER + "/user/mobileBind";
    public static String GD_LOGIN_BINDING_FACEBOOK = GD_XMUSER + "/user/tourBindFB";
    public static String GD_CHECK_UID = GD_XMUSER + "/user/checkTouristPwd";
    public static String GD_FIND_UID_BINDING_EMAIL = GD_XMUSER + "/user/forgotNEmailBind";
    public static String GD_FIND_UID_BINDING_MOBILE = GD_XMUSER + "/user/forgotNMobileBind";

    /**
     * Question and answer endpoints; the type list comes from the data host, the rest from the
     * customer host.
     */
    public static String GET_QUESTION_TYPE_LIST = GD_XMDATA + "/enum/getCustomerType";
    public static String GET_QUESTION_LIST = GD_XMCUSTOMER + "/gameQuestion/question/list";
    public static String SEND_QUESTION = GD_XMCUSTOMER + "/gameQuestion/question/save";
    public static String GET_QA_LIST = GD_XMCUSTOMER + "/gameQuestion/answer/list";
    public static String CS_SCORE = GD_XMCUSTOMER + "/gameQuestion/question/mark";
    public static String CS_SAVE = GD_XMCUSTOMER + "/gameQuestion/answer/save";

    /**
     * Server list, store list, game messages and gift packages, spread over the data and activity
     * hosts.
     */
    public static String GET_SERVICE_LIST = GD_XMDATA + "/server/get/server/list";
    public static String APPOIT_SERVER = GD_XMDATA + "/server/get/appoint/server";
    public static String SAVE_SERVER = GD_XMDATA + "/server/setNearestServer";
    public static String GET_STORES = GD_XMDATA + "/data/getStoreList";
    public static String GD_SYSTEM_MESSAGE = GD_XMDATA + "/data/getGameMessage";
    public static String GD_GAME_GIFT_LIST = GD_XMACTIVITY + "/active/getGamePackage";
    public static String GD_CHECK_SERVER = GD_XMDATA + "/server/check";
    public static String GD_GET_GAME_GIFT = GD_XMACTIVITY + "/active/getGamePackageNum";

    /**
     * Password change goes to the user host, the phone area list to the data host.
     */
    public static String GD_RESET_PASSWORD = GD_XMUSER + "/user/changePwd";
    public static String GD_GET_PHONE_AREA = GD_XMDATA + "/enum/getPhoneArea";

    /**
     * Pay channel and item lists come from the data host; order and payment calls go to the pay
     * host.
     */
    public static String GD_GET_PAY_LIST = GD_XMDATA + "/payChannel/getGamePayChannel";
    public static String GD_GET_ITEM_LIST = GD_XMDATA + "/item/get/itemList";
    public static String GD_GET_ORDER = GD_XMPAY + "/google/order";
    public static String GD_PAY = GD_XMPAY + "/google/pay";
    public static String GD_PAY_MISS = GD_XMPAY + "/google/pay4miss";

    /**
     * Builds the same URL as GD_LOGIN_TRIAL.
     */
    public static String TEST_TOUR_LOGIN_URL = GD_XMUSER + "/user/tourLogin";
    /**
     * Error log and event log endpoints, each on its own host.
     */
    public static String ERR_LOG_URL = GD_XMERRORLOG + "/errorlog/sdk";
    public static String EVENT_LOG_URL = GD_XMLOG + "/log/db";
    public static String GD_FORGET_SMS = GD_XMUSER + "/user/forgetPwdSMS";

    /**
     * SMS and email validation endpoints on the user host.
     */
    public static String GD_BIND_SMS = GD_XMUSER + "/user/userBindSMS";
    public static String GD_BIND_VALID_SMS = GD_XMUSER + "/user/validsms";
    public static String GD_VALID_EMAIL = GD_XMUSER + "/user/validmail";
    /**
     * Built on the adv host, the only endpoint that uses it.
     */
    public static String GD_ADV_START = GD_XMADV + "/adv/openApps";
}
