/*
 * Login screen that wires two actions to the same callbacks: GDLoginAction handles guest and
 * Facebook login and the binding display, while GDLoginFreeAction logs a saved user back in with
 * its stored session. Both report through onResult and onFailed. A result carrying a user updates
 * the login-type icon, the name and the bound accounts, and enables the free-login button. On
 * creation the button is enabled only if an earlier login name exists, and a free login starts
 * without a dialog when isFreeLogin returns true.
 */
package com.gd.platform.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gd.platform.action.GDAction;
import com.gd.platform.action.GDLoginAction;
import com.gd.platform.action.GDLoginFreeAction;
import com.gd.platform.listener.GDLoginActionListener;
import com.gd.platform.listener.GDLoginFreeTokenInvalidListener;
import com.gd.platform.util.GDUtil;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.User;
import com.valvivik.yzhk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录界面：游客登录、Facebook 登录、免登录，登录后显示用户、登录方式和已绑定账号
 */
public class GDLoginActivity extends Activity implements GDAction.OnResultListener, GDLoginActionListener {

    private GDLoginAction loginAction;
    private GDLoginFreeAction freeAction;
    private Button freeButton;
    private ImageView typeIcon;
    private TextView userView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gd_login_activity);
        freeButton = findViewById(R.id.gd_login_free);
        typeIcon = findViewById(R.id.gd_login_type_icon);
        userView = findViewById(R.id.gd_login_user);
        // 登录请求带上的签名和包摘要
        GDUtil.getSignInfo(this);

        // loginAction gets this activity and this screen as the listener for both binding toasts
        // and results.
        loginAction = new GDLoginAction(this);
        loginAction.setActivity(this);
        loginAction.setEventListener(this);
        loginAction.setOnResultListener(this);
        freeAction = new GDLoginFreeAction(this);
        freeAction.setOnResultListener(this);
        // When freeAction reports an invalid session, the login record identified by the request's
        // data map is deleted.
        freeAction.setOnLoginFreeTokenInvalidListener(new GDLoginFreeTokenInvalidListener() {
            @Override
            public void onLoginFreeTokenInvalidListener(HashMap<String, Object> dataMap) {
                freeAction.deleteUserRecord(dataMap);
            }
        });

        findViewById(R.id.gd_login_trial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a required warning the guest login starts at once; otherwise only the
                // dialog's OK button starts it, and closing the dialog starts nothing.
                if (!loginAction.showWarningDialog()) {
                    loginAction.loginTrial();
                    return;
                }
                new AlertDialog.Builder(GDLoginActivity.this)
                        .setMessage(R.string.gd_login_trial_warning)
                        .setPositiveButton(R.string.gd_login_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loginAction.loginTrial();
                            }
                        }).show();
            }
        });
        findViewById(R.id.gd_login_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAction.loginFacebook();
            }
        });
        freeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freeLogin(true);
            }
        });
        // A null name means there is no earlier login to resume, so the button stays disabled and
        // no free login starts.
        String loginName = freeAction.getLoginName();
        freeButton.setEnabled(loginName != null);
        if (loginName != null) {
            freeButton.setText(loginName);
            if (freeAction.isFreeLogin()) {
                // The automatic login passes false so no progress dialog covers the screen.
                freeLogin(false);
            }
        }
    }

    /**
     * Sends the session id, login type as text, display name and user id of the user GDLib stored,
     * so it expects a stored user from an earlier login.
     */
    private void freeLogin(boolean isShowLoading) {
        GDInfoUser user = GDLib.getInstance().getUserInfo(this);
        freeAction.freeLogin(user.getSessionid(), String.valueOf(user.getLoginType()), user.getShowname(), user.getUserid(), isShowLoading);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so loginAction receives results of activities it started.
        loginAction.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(Map<String, Object> map) {
        // No user in the map means only the code is shown; a map holding code 1002 toasts "code
        // 1002".
        User user = (User) map.get("user");
        if (user == null) {
            Toast.makeText(this, "code " + map.get("code"), Toast.LENGTH_SHORT).show();
            return;
        }
        loginAction.showBindingToast(user);
        GDUtil.setLoginTypeIcon(user.getLoginType(), typeIcon);
        // The display name is read from GDLib's stored user, not from the result object.
        String showname = GDLib.getInstance().getUserInfo(this).getShowname();
        StringBuilder text = new StringBuilder(showname);
        // Each binding adds a line under the name, e.g. name player1 and one binding Phone with
        // value 0911 give "player1\nPhone: 0911"; a null list leaves just the name.
        List<Map<String, String>> bindings = loginAction.showBindingedDialog(this);
        if (bindings != null) {
            for (Map<String, String> binding : bindings) {
                text.append('\n').append(binding.get("type")).append(": ").append(binding.get("value"));
            }
        }
        userView.setText(text);
        // After any result with a user, the free-login button shows the name and is enabled, even
        // if it started disabled.
        freeButton.setText(showname);
        freeButton.setEnabled(true);
    }

    @Override
    public void onFailed(VolleyError error) {
        // String.valueOf shows "null" when error is null instead of throwing.
        Toast.makeText(this, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoginBindingToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
