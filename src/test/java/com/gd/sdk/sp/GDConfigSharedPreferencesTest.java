/*
 * Checks the defaults of the tested GDConfigSharedPreferences getters on a fresh Robolectric
 * application, then reads values written through one instance back through a second instance. The
 * end checks that removeLanguage and setLanguage(null) both leave the language null for either
 * instance.
 */
package com.gd.sdk.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GDConfigSharedPreferencesTest {

    @Test
    public void defaultsThenStoredValuesSeenByAnotherInstance() {
        GDConfigSharedPreferences sp = new GDConfigSharedPreferences(RuntimeEnvironment.getApplication());
        assertFalse(sp.isLoginFree());
        assertEquals(0, sp.getIsShowFb());
        // Defaults differ by field: the server list and GP pay flags start true, the SDK version
        // starts at -1 and the language at null, while the notice URL, sign and MD5 start as empty
        // strings.
        assertTrue(sp.getIsUseOurServerList());
        assertEquals(-1, sp.getSdkVersion());
        assertNull(sp.getLanguage());
        assertFalse(sp.getIsShowTrialWarning());
        assertEquals("", sp.getNoticeUrl());
        assertTrue(sp.getGPPayEnable());
        assertEquals(0, sp.getGDUrlType());
        assertEquals("", sp.getApkSign());
        assertEquals("", sp.getApkMd5());

        sp.setLoginFree(true);
        sp.setIsShowFb(1);
        sp.setIsUseOurServerList(false);
        sp.setSdkVersion(7);
        sp.setLanguage("zh_TW");
        sp.setIsShowTrialWarning(true);
        sp.setPluginParams("{\"gameCode\":\"x\"}");
        sp.setNoticeUrl("https://n.example");
        sp.setGPPayEnable(false);
        sp.setGDUrlType(1);
        sp.setApkSign("sign");
        sp.setApkMd5("md5");

        // A new instance sees what the first one wrote, since both read the app's stored
        // preferences.
        GDConfigSharedPreferences other = new GDConfigSharedPreferences(RuntimeEnvironment.getApplication());
        assertTrue(other.isLoginFree());
        assertEquals(1, other.getIsShowFb());
        assertFalse(other.getIsUseOurServerList());
        assertEquals(7, other.getSdkVersion());
        assertEquals("zh_TW", other.getLanguage());
        assertTrue(other.getIsShowTrialWarning());
        assertEquals("{\"gameCode\":\"x\"}", other.getPluginParams());
        assertEquals("https://n.example", other.getNoticeUrl());
        assertFalse(other.getGPPayEnable());
        assertEquals(1, other.getGDUrlType());
        assertEquals("sign", other.getApkSign());
        assertEquals("md5", other.getApkMd5());

        other.removeLanguage();
        // A removal through one instance shows in the other.
        assertNull(sp.getLanguage());
        sp.setLanguage("th_TH");
        // Setting null clears a stored language, like removeLanguage.
        sp.setLanguage(null);
        assertNull(other.getLanguage());
    }
}
