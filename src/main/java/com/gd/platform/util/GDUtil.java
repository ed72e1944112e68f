/*
 * Static helpers used across the SDK: switching the app locale, setting login-type icons, fastjson
 * serialization, Base64, picking policy page links by locale, collecting device data, choosing
 * server URLs and checking the installed APK. setUrlType overwrites the statically imported
 * GDConfig URL fields in place, so any code that reads those fields sees the new values only after
 * it has run. getSignInfo computes the signing-certificate digest and the APK file MD5 and stores
 * both through GDLib's config object, and checkType later reads that stored MD5. checkKey computes
 * the same two digests but compares them with fixed values instead of storing them.
 */
package com.gd.platform.util;

import static com.gd.platform.util.GDConfig.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.gd.core.GDApplication;
import com.gd.sdk.GDLib;
import com.gd.utils.LogUtil;
import com.gd.utils.ResLoader;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GDUtil {

    /**
     * Changes the locale of the given Resources object by writing it into the live Configuration
     * and pushing it back with updateConfiguration. Only strings loaded from these Resources
     * afterwards use the new locale; views that are already inflated keep their text.
     */
    public static void setLanguage(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * Types 1, 3/4 and 5 load a drawable by resource name through ResLoader, and type 2 uses a
     * bitmap built by GDBitmap instead of a resource. Any other value falls through the switch and
     * leaves the view's current image unchanged.
     */
    public static void setLoginTypeIcon(int loginType, ImageView view) {
        String name = "";
        switch (loginType) {
            case 1:
                name = "gd_login_type_facebook";
                view.setImageDrawable(ResLoader.getDrawable(view.getContext(), name));
                break;
            case 3:
            case 4:
                name = "gd_login_type_valvivik";
                view.setImageDrawable(ResLoader.getDrawable(view.getContext(), name));
                break;
            case 5:
                name = "gd_login_type_google";
                view.setImageDrawable(ResLoader.getDrawable(view.getContext(), name));
                break;
            case 2:
                view.setImageBitmap(GDBitmap.getTrialBitmap(view.getContext()));
                break;
        }
    }

    /**
     * Each argument is keyed by its lowercased simple class name, so a User and an Order object
     * become keys "user" and "order". Two arguments of the same class share one key and the later
     * one wins. A null argument throws NullPointerException at getClass. Key order in the output
     * follows the HashMap, not the argument order.
     */
    public static String toJson(Object... obj) {
        Map<String, Object> map = new HashMap<>();
        for (Object o : obj) {
            map.put(o.getClass().getSimpleName().toLowerCase(), o);
        }
        return JSON.toJSON(map).toString();

    }

    public static String toExtraJson(Object obj) {
        return JSON.toJSON(obj).toString();
    }

    /**
     * Wraps a single value in a one-entry map, so the result is always a JSON object with exactly
     * that key.
     */
    public static String toExtraJson(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return JSON.toJSON(map).toString();
    }


    /**
     * Unlike toExtraJson, enums are written using their toString() result rather than fastjson's
     * default enum form.
     */
    public static String toExtraJsonWithEnumToString(Object obj) {
        return JSON.toJSONString(obj, SerializerFeature.WriteEnumUsingToString);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for whatever window the given view is attached to, so the view
        // must still be attached when this is called.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Base64.DEFAULT wraps long output with line breaks and ends it with a newline, so callers
     * that need one unbroken line must strip these. Input bytes come from the platform default
     * charset.
     */
    public static String base64Encode(String str) {
        return new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
    }


    /**
     * Accepts the same line-broken form that base64Encode produces, because DEFAULT decoding skips
     * whitespace.
     */
    public static String base64Decode(String str) {
        return new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
    }

    /**
     * Matching is case-insensitive and expects underscore-separated tags such as "zh_TW"; the
     * three Chinese variants share one page, and any unrecognised tag falls back to the English
     * page. A null language throws NullPointerException.
     */
    public static String getPrivacy(String language) {
        if (language.equalsIgnoreCase("zh_CN")
                || language.equalsIgnoreCase("zh_TW")
                || language.equalsIgnoreCase("zh_HK")) {
            return "https://www.publisher.example/CH/privacy.html";
        } else if (language.equalsIgnoreCase("th_TH")) {
            return "https://www.publisher.example/TH/privacy.html";
        } else if (language.equalsIgnoreCase("ko_KR")) {
            return "https://www.publisher.example/KR/privacy.html";
        } else  {
            return "https://www.publisher.example/EN/privacy.html";
        }
    }

    /**
     * Uses the same language branches and English fallback as getPrivacy, returning the
     * service-terms page instead.
     */
    public static String getServiceterms(String language) {
        if (language.equalsIgnoreCase("zh_CN")
                || language.equalsIgnoreCase("zh_TW")
                || language.equalsIgnoreCase("zh_HK")) {
            return "https://www.publisher.example/CH/serviceterms.html";
        } else if (language.equalsIgnoreCase("th_TH")) {
            return "https://www.publisher.example/TH/serviceterms.html";
        } else if (language.equalsIgnoreCase("ko_KR")) {
            return "https://www.publisher.example/KR/serviceterms.html";
        } else  {
            return "https://www.publisher.example/EN/serviceterms.html";
        }
    }

    /**
     * Follows getPrivacy's branches, except that "ko_KR" returns an empty string instead of a
     * page, so callers must handle an empty result.
     */
    public static String getSuratcara(String language) {
        if (language.equalsIgnoreCase("zh_CN")
                || language.equalsIgnoreCase("zh_TW")
                || language.equalsIgnoreCase("zh_HK")) {
            return "https://www.publisher.example/CH/suratcara.html";
        } else if (language.equalsIgnoreCase("th_TH")) {
            return "https://www.publisher.example/TH/suratcara.html";
        } else if (language.equalsIgnoreCase("ko_KR")) {
            return "";
        } else  {
            return "https://www.publisher.example/EN/suratcara.html";
        }
    }

    /**
     * Builds a map of device identifiers and hardware strings under fixed keys. Each value that
     * can be null is replaced with an empty string, so callers can rely on non-null values.
     */
    public static Map<String, String> getAndroidEmulatorData(Context context) {
        Map<String, String> map = new HashMap<>();
        //设备出厂序列号
        String androidSerial = Build.SERIAL;
        //设备IMEI号
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device ID requires the phone-state permission; without it the platform
        // throws SecurityException, which this method does not catch.
        String androidIMEI = tm.getDeviceId();
        //运营商
        String androidNetworkOperator = tm.getNetworkOperatorName();
        //硬件信息
        String androidBuildDetails = (Build.FINGERPRINT + " , " +
                Build.DEVICE + " , " + Build.MODEL + " , " + Build.BRAND + " , " + Build.PRODUCT + " , " +
                Build.MANUFACTURER + " , " + Build.HARDWARE).toLowerCase();
        // The hardware details string needs no null check, because string concatenation turns any
        // null Build field into the text "null".
        if (androidSerial == null) androidSerial = "";
        map.put("androidSerial", androidSerial);
        if (androidIMEI == null) androidIMEI = "";
        map.put("androidIMEI", androidIMEI);
        if (androidNetworkOperator == null)
            androidNetworkOperator = "";
        map.put("androidNetworkOperator", androidNetworkOperator);
        map.put("androidBuildDetails", androidBuildDetails);
        return map;
    }

    /**
     * Only URL type 1 does anything: it points every listed endpoint at the matching _TW base. For
     * any other type the fields keep their current values. Because the fields are shared statics,
     * this must run before requests read them, and calling it more than once just rebuilds the
     * same strings.
     */
    public static void setUrlType(Context context) {
        if (GDLib.getInstance().getConfigSP(context).getGDUrlType() == 1) {
            GD_LOGIN_FREE = GD_XMUSER_TW + "/user/freeLogin";
            GD_LOGIN_TRIAL = GD_XMUSER_TW + "/user/tourLogin";
            GD_LOGIN_THIRD = GD_XMUSER_TW + "/user/tpLogin";
            GD_LOGIN_MEMBER = GD_XMUSER_TW + "/user/phEmailLogin";
            GD_FORGET_SEND_EMAIL = GD_XMUSER_TW + "/user/forgetPwdMail";
            GD_FORGET_PASSWORD = GD_XMUSER_TW + "/user/forgotPwd";
            GD_LOGIN_BINDING_EMAIL = GD_XMUSER_TW + "/user/emailBind";
            GD_LOGIN_BINDING_PHONE = GD_XMUSER_TW + "/user/mobileBind";
            GD_LOGIN_BINDING_FACEBOOK = GD_XMUSER_TW + "/user/tourBindFB";
            GD_CHECK_UID = GD_XMUSER_TW + "/user/checkTouristPwd";
            GD_FIND_UID_BINDING_EMAIL = GD_XMUSER_TW + "/user/forgotNEmailBind";
            GD_FIND_UID_BINDING_MOBILE = GD_XMUSER_TW + "/user/forgotNMobileBind";

            GET_QUESTION_TYPE_LIST = GD_XMDATA_TW + "/enum/getCustomerType";
            GET_QUESTION_LIST = GD_XMCUSTOMER_TW + "/gameQuestion/question/list";
            SEND_QUESTION = GD_XMCUSTOMER_TW + "/gameQuestion/question/save";
            GET_QA_LIST = GD_XMCUSTOMER_TW + "/gameQuestion/answer/list";
            CS_SCORE = GD_XMCUSTOMER_TW + "/gameQuestion/question/mark";
            CS_SAVE = GD_XMCUSTOMER_TW + "/gameQuestion/answer/save";

            GET_SERVICE_LIST = GD_XMDATA_TW + "/server/get/server/list";
            APPOIT_SERVER = GD_XMDATA_TW + "/server/get/appoint/server";
            SAVE_SERVER = GD_XMDATA_TW + "/server/setNearestServer";
            GET_STORES = GD_XMDATA_TW + "/data/getStoreList";
            GD_SYSTEM_MESSAGE = GD_XMDATA_TW + "/data/getGameMessage";
            GD_GAME_GIFT_LIST = GD_XMACTIVITY_TW + "/active/getGamePackage";
            GD_CHECK_SERVER = GD_XMDATA_TW + "/server/check";
            GD_GET_GAME_GIFT = GD_XMACTIVITY_TW + "/active/getGamePackageNum";

            GD_RESET_PASSWORD = GD_XMUSER_TW + "/user/changePwd";
            GD_GET_PHONE_AREA = GD_XMDATA_TW + "/enum/getPhoneArea";

            GD_GET_PAY_LIST = GD_XMDATA_TW + "/payChannel/getGamePayChannel";
            GD_GET_ITEM_LIST = GD_XMDATA_TW + "/item/get/itemList";
            GD_GET_ORDER = GD_XMPAY_TW + "/google/order";
            GD_PAY = GD_XMPAY_TW + "/google/pay";
            GD_PAY_MISS = GD_XMPAY_TW + "/google/pay4miss";


            TEST_TOUR_LOGIN_URL = GD_XMUSER_TW + "/user/tourLogin";
            ERR_LOG_URL = GD_XMERRORLOG_TW + "/errorlog/sdk";
            EVENT_LOG_URL = GD_XMLOG_TW + "/log/db";
            GD_FORGET_SMS = GD_XMUSER_TW + "/user/forgetPwdSMS";

            GD_BIND_SMS = GD_XMUSER_TW + "/user/userBindSMS";
            GD_BIND_VALID_SMS = GD_XMUSER_TW + "/user/validsms";
            GD_VALID_EMAIL = GD_XMUSER_TW + "/user/validmail";
            GD_ADV_START = GD_XMADV_TW + "/adv/openApps";
        }

    }

    /**
     * Builds the type-1 URL directly instead of reading the static field, so the result is correct
     * even if setUrlType has not yet run. Other types return whatever GD_ADV_START currently
     * holds.
     */
    public static String getADUrl(Context context) {
        if (GDLib.getInstance().getConfigSP(context).getGDUrlType() == 1) {
            return GD_XMADV_TW + "/adv/openApps";
        }
        return GD_ADV_START;
    }


    /**
     * Uses the same pattern as getADUrl: the type-1 URL is built on every call, and otherwise the
     * current static value is returned.
     */
    public static String getErrorLogUrl(Context context) {
        if (GDLib.getInstance().getConfigSP(context).getGDUrlType() == 1) {
            return GD_XMERRORLOG_TW + "/errorlog/sdk";
        } else {
            return ERR_LOG_URL;
        }
    }

    public static String getLogUrl(Context context) {
        if (GDLib.getInstance().getConfigSP(context).getGDUrlType() == 1) {
            return GD_XMLOG_TW + "/log/db";
        } else {
            return EVENT_LOG_URL;
        }
    }


    /**
     * For each signing certificate, takes the SHA-1 digest of the certificate bytes. It trims the
     * Base64 text to drop the trailing newline that DEFAULT adds, then hashes the installed APK
     * file with MD5 and stores both values. With several certificates the APK hash is recomputed
     * each time, and the values from the last certificate are the ones stored. Only package-lookup
     * and algorithm errors are caught and printed.
     */
    public static void getSignInfo(Context context) {
        //获取签名信息
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(GDApplication.getInstance().getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature sign : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(sign.toByteArray());
                String receivedSignature = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT).trim();
                LogUtil.e("GDSDK:sign=" + receivedSignature);
                ApplicationInfo appInfo = getAppInfo(context);
                LogUtil.e("GDSDK:" + appInfo.publicSourceDir);
                File file = new File(appInfo.publicSourceDir);
                String md5_key = getFileMD5(file);
                LogUtil.e("GDSDK:md5=" + md5_key);
                GDLib.getInstance().getConfigSP(context).setApkSign(receivedSignature);
                GDLib.getInstance().getConfigSP(context).setApkMd5(md5_key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the certificate digest equals the fixed Base64 value and the APK's
     * MD5 equals one of the two listed values. Because isSignCorrect is reassigned on every loop
     * pass, only the last certificate in the array decides. A caught lookup or algorithm error
     * leaves the result false.
     */
    public static boolean checkKey(Context context) {
        //判定签名安全信息
        boolean isSignCorrect = false;
        //检查MD5
        boolean isMD5Correct = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(GDApplication.getInstance().getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature sign : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(sign.toByteArray());
                String receivedSignature = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT).trim();
                LogUtil.e("GDSDK:" + receivedSignature);
                isSignCorrect = (receivedSignature.equals("8ngljYmu9ysa01chFCXHI64sVvQ="));
            }
            if (isSignCorrect) {
                ApplicationInfo appInfo = getAppInfo(context);
                LogUtil.e("GDSDK:" + appInfo.publicSourceDir);
                File file = new File(appInfo.publicSourceDir);
                String md5_key = getFileMD5(file);
                LogUtil.e("GDSDK:" + md5_key);
                if (md5_key.equals("ab747587d0501e8062d4673b27a40d48")  || md5_key.equals("49683b53bc720d016df18ff95fa676b4")) {
                    isMD5Correct = true;
                } else {
                    isMD5Correct = false;
                }
            } else {
                isMD5Correct = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return isMD5Correct;
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and returns null if the path is not a
     * regular file or if reading fails. The hex text comes from a positive BigInteger, so leading
     * zero digits are dropped: a digest whose first byte is 0x04 yields a string starting with "4"
     * and only 31 or fewer characters instead of 32.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new BigInteger(1, digest.digest()).toString(16);
    }

    /**
     * Scans installed applications for this app's package name and skips any entry flagged as a
     * system app. A copy installed as a system app is therefore never matched, and the method
     * returns null when no match is found.
     */
    private static ApplicationInfo getAppInfo(Context context) {
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_SIGNATURES);
        for (ApplicationInfo pInfo : packages) {
            // skip system apps
            if ((pInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (pInfo.packageName.equals(GDApplication.getInstance().getPackageName())) {
                return pInfo;
            }
        }
        return null;
    }

    //得到apk解析的对象
    private static Object getParserObject(Class packageParserClazz) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException {
        Object packageParser = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Constructor packageParserConstructor = packageParserClazz.getConstructor();
            packageParser = packageParserConstructor.newInstance();
        } else {
            Constructor packageParserConstructor = packageParserClazz.getConstructor(String.class);
            packageParser = packageParserConstructor.newInstance("");//此处参数设置为空，或者为你本设备上的某个apk路径
        }
        return packageParser;
    }

    /**
     * Reflectively calls parsePackage on the parser object, passing flag value 4 in both branches.
     * From API 21 it takes only the file and flags; older releases also take a null String and the
     * current display metrics. Every exception, including failures inside the call, is thrown to
     * the caller.
     */
    private static Object getPackage(Context context, Class packageParserClazz, Object parserObject, String apkPath) throws Exception {
        Object pkg = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Method pkgMethod = packageParserClazz.getMethod("parsePackage", File.class, int.class);
            pkg = pkgMethod.invoke(parserObject, new File(apkPath), 4);
        } else {
            Method pkgMethod = packageParserClazz.getMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class);
            pkg = pkgMethod.invoke(parserObject, new File(apkPath), null, context.getResources().getDisplayMetrics(), 4);
        }
        return pkg;
    }

    /**
     * Maps the APK MD5 that getSignInfo stored to a type number from 1 to 4, or to 0 for any
     * unknown value. Matching is by exact string, and several groups list the same digits both
     * with and without a leading 0, so either form produced by getFileMD5 matches. A null stored
     * value throws NullPointerException in the switch.
     */
    public static int checkType(Context context) {
        String apkMd5 = GDLib.getInstance().getConfigSP(context).getApkMd5();

        switch (apkMd5) {
            case "67e67dffa932fe5a1d5561ba53a0c0b8":
            case "0422f947d09d6b276b1b4fdeeabb62c5":
            case "422f947d09d6b276b1b4fdeeabb62c5":
                return 1;
            case "b1bf590e7e1c5824f4e967a6e921df34":
            case "0d658a3a2430a8736d3ee5adc47274b5":
            case "d658a3a2430a8736d3ee5adc47274b5":
                return 2;
            case "fa757093aafe64fd0d16721a93979459":
            case "ba0f4254b059dbce1166d6694520be64":
                return 3;
            case "04cdd37a8650d1d94e0406a759fddc30":
            case "4cdd37a8650d1d94e0406a759fddc30":
            case "68a95747b027328ea34598b8239a7e23":
            case "8a1c97f45bb85aa7d66332b31724e76b":
                return 4;
            default:
                return 0;
        }
    }

}
