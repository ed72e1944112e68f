/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package com.valvivik.yzhk;

public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE="com.valvivik.yzhk.permission.C2D_MESSAGE";
    }
}
