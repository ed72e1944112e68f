/*
 * Gives the current Unix time in whole seconds, as a decimal string.
 */
package com.gd.platform.util;

public class GDTimeUtil {

    /**
     * 当前时间戳（秒）
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
