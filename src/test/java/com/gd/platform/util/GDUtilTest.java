/*
 * Robolectric tests for GDUtil helpers. They cover setting the locale, the language-dependent page
 * URLs and the switch to TW endpoints driven by the stored URL type. They also cover mapping a
 * stored APK digest to a type number, file MD5, the JSON and Base64 helpers, login type icons,
 * device data and storing the signature. Each test uses the preferences wrapper from GDLib, and
 * Robolectric's new application per test keeps stored values from carrying over.
 */
package com.gd.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gd.sdk.GDLib;
import com.gd.sdk.sp.GDConfigSharedPreferences;
import com.valvivik.yzhk.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GDUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final GDConfigSharedPreferences sp = GDLib.getInstance().getConfigSP(app);

    @Test
    public void languageAndPagesByLanguage() {
        GDUtil.setLanguage(app.getResources(), Locale.KOREA);
        assertEquals(Locale.KOREA, app.getResources().getConfiguration().locale);
        // A mixed-case "ZH_tw" still gives the CH page.
        assertEquals("https://www.publisher.example/CH/privacy.html", GDUtil.getPrivacy("ZH_tw"));
        assertEquals("https://www.publisher.example/KR/privacy.html", GDUtil.getPrivacy("ko_KR"));
        assertEquals("https://www.publisher.example/TH/serviceterms.html", GDUtil.getServiceterms("th_TH"));
        // Korean has no suratcara page and gets an empty string, while an unlisted language such
        // as fr_FR falls back to the EN page.
        assertEquals("", GDUtil.getSuratcara("ko_KR"));
        assertEquals("https://www.publisher.example/EN/suratcara.html", GDUtil.getSuratcara("fr_FR"));
    }

    @Test
    public void twSwitchMovesEndpointsAndLogUrls() {
        // With URL type 0, the default, the getters return GDConfig's own URLs.
        assertEquals(GDConfig.EVENT_LOG_URL, GDUtil.getLogUrl(app));
        assertEquals(GDConfig.ERR_LOG_URL, GDUtil.getErrorLogUrl(app));
        assertEquals(GDConfig.GD_ADV_START, GDUtil.getADUrl(app));
        // Type 1 switches the getters to the -tw hosts.
        sp.setGDUrlType(1);
        assertEquals("https://log-tw.publisher.example/log/db", GDUtil.getLogUrl(app));
        assertEquals("https://errorlog-tw.publisher.example/errorlog/sdk", GDUtil.getErrorLogUrl(app));
        assertEquals("https://adv-tw.publisher.example/adv/openApps", GDUtil.getADUrl(app));
        // setUrlType rewrites GDConfig's static fields themselves, so later code that reads them
        // directly gets the TW hosts.
        GDUtil.setUrlType(app);
        assertEquals("https://user-tw.publisher.example/user/tourLogin", GDConfig.GD_LOGIN_TRIAL);
        assertEquals("https://data-tw.publisher.example/enum/getPhoneArea", GDConfig.GD_GET_PHONE_AREA);
        assertEquals("https://log-tw.publisher.example/log/db", GDConfig.EVENT_LOG_URL);
    }

    @Test
    public void checkTypeMapsStoredDigest() {
        // The first digest gives type 1 with or without its leading 0, and an unknown digest such
        // as "ffff" gives 0.
        String[][] cases = {{"0422f947d09d6b276b1b4fdeeabb62c5", "1"}, {"422f947d09d6b276b1b4fdeeabb62c5", "1"},
                {"d658a3a2430a8736d3ee5adc47274b5", "2"}, {"ba0f4254b059dbce1166d6694520be64", "3"},
                {"8a1c97f45bb85aa7d66332b31724e76b", "4"}, {"ffff", "0"}};
        for (String[] c : cases) {
            sp.setApkMd5(c[0]);
            // The digest is the assertion message, so a failure names the case.
            assertEquals(c[0], Integer.parseInt(c[1]), GDUtil.checkType(app));
        }
    }

    @Test
    public void fileMD5DropsLeadingZeroAndRefusesDirectories() throws Exception {
        File file = new File(app.getFilesDir(), "a.txt");
        Files.write(file.toPath(), "a".getBytes());
        // The MD5 of "a" starts with a 0, which getFileMD5 drops, so 31 characters come back;
        // MD5.getMD5 keeps it.
        assertEquals("cc175b9c0f1b6a831c399e269772661", GDUtil.getFileMD5(file));
        // A directory gives null.
        assertNull(GDUtil.getFileMD5(app.getFilesDir()));
    }

    @Test
    public void jsonAndBase64Helpers() {
        // toJson keys each value by its type name, and a repeated type keeps the later value, so
        // "b" replaces "a".
        JSONObject json = JSON.parseObject(GDUtil.toJson("a", 1, "b"));
        assertEquals("b", json.get("string"));
        assertEquals(1, json.get("integer"));
        assertEquals("{\"k\":\"v\"}", GDUtil.toExtraJson("k", "v"));
        // Encoding appends a trailing newline, and decoding accepts the string without it.
        assertEquals("aGVsbG8=\n", GDUtil.base64Encode("hello"));
        assertEquals("hello", GDUtil.base64Decode("aGVsbG8="));
    }

    @Test
    public void loginTypeIconByType() {
        ImageView view = new ImageView(app);
        // An unknown type leaves the view without a drawable.
        GDUtil.setLoginTypeIcon(9, view);
        assertNull(view.getDrawable());
        int[][] cases = {{1, R.drawable.gd_login_type_facebook}, {4, R.drawable.gd_login_type_valvivik}, {5, R.drawable.gd_login_type_google}};
        for (int[] c : cases) {
            GDUtil.setLoginTypeIcon(c[0], view);
            // Robolectric's shadow records which resource the drawable was made from.
            assertEquals(c[1], shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void deviceDataHasNoNullValue() {
        Map<String, String> data = GDUtil.getAndroidEmulatorData(app);
        // Exactly four entries, none null: under Robolectric the IMEI becomes an empty string and
        // the serial becomes "unknown".
        assertEquals(4, data.size());
        assertEquals("", data.get("androidIMEI"));
        assertEquals("unknown", data.get("androidSerial"));
        // Build details come back lower-cased.
        assertEquals(data.get("androidBuildDetails").toLowerCase(), data.get("androidBuildDetails"));
    }

    @Test
    public void signInfoIsStoredAndCheckKeyRefusesAnotherSign() {
        // The same one-signature package info as in LoginTestSupport, so the stored sign matches
        // the one GDLoginActivityTest expects.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // Stores both the sign and the MD5 of the installed APK file in the preferences.
        GDUtil.getSignInfo(app);
        assertEquals("cDeAcZjCKn0rCAc3HXY3eahP388=", sp.getApkSign());
        assertEquals(GDUtil.getFileMD5(new File(app.getApplicationInfo().publicSourceDir)), sp.getApkMd5());
        assertEquals(false, sp.getApkMd5().isEmpty());
        // checkKey refuses this signature.
        assertFalse(GDUtil.checkKey(app));
    }
}
