/*
 * Stand-in for Facebook's SDK, a sign-in service that is not rebuilt here: only what the login
 * code calls. The real SDK is initialized by the app; here GDFacebookLogin does it.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static boolean initialized;

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
