/*
 * Looks resources up by name at run time through getIdentifier, in the app's own package.
 */
package com.gd.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按名称读取资源
 */
public class ResLoader {

    public static String getString(Context context, String name) {
        return context.getString(getId(context, name, "string"));
    }

    public static Drawable getDrawable(Context context, String name) {
        // Passes the context theme, so theme attributes inside the drawable resolve.
        return context.getResources().getDrawable(getId(context, name, "drawable"), context.getTheme());
    }

    /**
     * getIdentifier returns 0 when no resource has that name, and the lookups above then throw
     * Resources.NotFoundException.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
