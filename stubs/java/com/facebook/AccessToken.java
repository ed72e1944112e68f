/*
 * Stand-in for Facebook's SDK (a sign-in service, not rebuilt here): the signed-in user, set by
 * LoginManager from the sign-in result and cleared by logOut.
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }
}
