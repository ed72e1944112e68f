/*
 * Stand-in for Facebook's SDK (a sign-in service, not rebuilt here): starts the sign-in as an
 * activity for result and reads the signed-in user's id from that result. The host that answers
 * the sign-in intent puts the id under EXTRA_USER_ID.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_USER_ID = "user_id";
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Returns false for a result that is not the sign-in's; a cancelled sign-in leaves no user.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        boolean ok = resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_USER_ID) != null;
        AccessToken.setCurrentAccessToken(ok ? new AccessToken(data.getStringExtra(EXTRA_USER_ID)) : null);
        return true;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
