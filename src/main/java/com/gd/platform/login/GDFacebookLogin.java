/*
 * Wraps the Facebook SDK's LoginManager: the constructor initializes the SDK, and loginFacebook
 * records a listener and starts a public_profile read-permission login. The host activity must
 * pass its onActivityResult through, so that the result reaches the listener as the current
 * token's user id.
 */
package com.gd.platform.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.Collections;

/**
 * Facebook 登录：为 activity 发起登录，在 activity 的结果中取得登录用户的 id
 */
public class GDFacebookLogin {

    private final Activity activity;
    private LoginFacebookListener listener;

    public GDFacebookLogin(Activity activity) {
        this.activity = activity;
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
    }

    public void loginFacebook(LoginFacebookListener listener) {
        this.listener = listener;
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No callback unless LoginManager handled the result, a current token exists and a
        // listener was set.
        if (LoginManager.getInstance().onActivityResult(requestCode, resultCode, data)
                && AccessToken.getCurrentAccessToken() != null && listener != null) {
            listener.onFacebook(AccessToken.getCurrentAccessToken().getUserId());
        }
    }

    public interface LoginFacebookListener {

        void onFacebook(String fbUserId);
    }
}
