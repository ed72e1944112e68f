/*
 * Logs error-level messages to Android's log under the fixed tag GDSDK.
 */
package com.gd.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "GDSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
