/*
 * Process-wide singleton that hands out the SDK's stored config preferences and the user saved on
 * the device, passing the user lookup on to GDAppInfo.
 */
package com.gd.sdk;

import android.content.Context;

import com.gd.platform.app.GDAppInfo;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.sp.GDConfigSharedPreferences;

public class GDLib {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final GDLib instance = new GDLib();

    public static GDLib getInstance() {
        return instance;
    }

    public GDConfigSharedPreferences getConfigSP(Context context) {
        // Builds a new wrapper on each call; GDConfigSharedPreferencesTest shows that separate
        // instances read the same stored values.
        return new GDConfigSharedPreferences(context);
    }

    public GDInfoUser getUserInfo(Context context) {
        // The sign-error login test expects null here when no login has been saved.
        return GDAppInfo.getInstance().getUserInfo(context);
    }
}
