/*
 * Runs GDLoginAction and GDLoginFreeAction under Robolectric against a local GDLoginServer, which
 * LoginTestSupport starts and wires into GDConfig before each test. Logins go through Volley and
 * report back on the main looper to the support object, so any step that needs a result or a
 * posted event waits through support.await or awaitResult. The tests check what a login leaves
 * behind: the saved GDInfoUser, the user record list, the picture file, the events the server
 * received and the bindings it returned. They also cover the Facebook sign-in flow and session
 * replacement during free login.
 */
package com.gd.platform.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDBitmap;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.User;
import com.gd.stub.GDLoginServer;
import com.valvivik.yzhk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GDLoginActionTest {

    /**
     * Robolectric builds a new application for each test, so saved users and preferences start
     * empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestSupport support;
    private GDLoginAction action;

    @Before
    public void setUp() throws Exception {
        // Constructing the support starts a new server and repoints GDConfig's login and event
        // URLs at it, so it must come before any login call.
        support = new LoginTestSupport();
        action = new GDLoginAction(app);
        // The support receives onResult and onFailed, which awaitResult polls.
        action.setOnResultListener(support);
    }

    @After
    public void tearDown() {
        // Frees the port; each test gets its own server.
        support.server.stop();
    }

    /**
     * Runs a guest login and waits for its result map; 1000 is the server's success code, and the
     * "user" entry is the User handed to the game.
     */
    private User loginGuest() throws Exception {
        action.loginTrial();
        Map<String, Object> map = support.awaitResult();
        assertEquals(1000, map.get("code"));
        return (User) map.get("user");
    }

    /**
     * Events reach /log/db asynchronously, so this waits until the server holds at least index+1
     * of them, then reads that event's type field.
     */
    private String event(int index) throws Exception {
        support.await(() -> support.server.events.size() > index);
        return support.server.events.get(index).get("eventtype");
    }

    @Test
    public void guestLoginSavesUserHistoryPictureAndEventAndKeepsTheDevicesAccount() throws Exception {
        User user = loginGuest();
        assertEquals(2, user.getLoginType());
        GDInfoUser saved = GDLib.getInstance().getUserInfo(app);
        assertEquals(user.getUserId(), saved.getUserid());
        assertEquals(user.getSessionId(), saved.getSessionid());
        // Compares the first user record's name with the saved display name.
        assertEquals(saved.getShowname(), GDAppInfo.getInstance().getUserRecords(app).get(0).getUserName());
        // The login also saves a picture file.
        assertTrue(GDBitmap.getFile(app).exists());
        assertEquals("guest_login", event(0));
        // The event carries the user id as a form field.
        assertEquals(user.getUserId(), support.server.events.get(0).get("userid"));

        // A second guest login from the same device reaches the same server account, which is
        // keyed by game code and machine id. It gets a new session and adds no second user record.
        User again = loginGuest();
        assertEquals(user.getUserId(), again.getUserId());
        assertNotEquals(user.getSessionId(), again.getSessionId());
        assertEquals(1, GDAppInfo.getInstance().getUserRecords(app).size());
    }

    @Test
    public void unboundGuestIsWarnedOnceAndHasNoBoundAccounts() throws Exception {
        // True before any login and once after the guest login, then false, so the warning is
        // shown once.
        assertTrue(action.showWarningDialog());
        loginGuest();
        assertTrue(action.showWarningDialog());
        assertFalse(action.showWarningDialog());
        // With no bindings, the method gives null rather than an empty list.
        assertNull(action.showBindingedDialog(app));
    }

    @Test
    public void boundEmailIsListedAndSilencesTheWarning() throws Exception {
        User user = loginGuest();
        // Binds an email straight on the server; the form is URL-encoded, so %40 arrives as @.
        support.bind("/user/emailBind", "userid=" + user.getUserId() + "&email=p%40mail.example");
        // A new login is needed so the client receives the binding in the login answer's data
        // list.
        loginGuest();
        List<Map<String, String>> bound = action.showBindingedDialog(app);
        assertEquals(1, bound.size());
        assertEquals("email", bound.get(0).get("type"));
        assertEquals("p@mail.example", bound.get(0).get("value"));
        assertFalse(action.showWarningDialog());
        // A bound account also clears the stored trial-warning flag.
        assertFalse(GDLib.getInstance().getConfigSP(app).getIsShowTrialWarning());
    }

    @Test
    public void bindingToastTextByLoginType() {
        List<String> shown = new ArrayList<>();
        // Collects each message that showBindingToast passes to the event listener.
        action.setEventListener(shown::add);
        // Type 3 shows nothing, so only the guest (2) and Facebook (1) messages are expected, in
        // that order.
        for (int type : new int[]{2, 1, 3}) {
            User user = new User();
            user.setUserId("u1");
            user.setLoginType(type);
            action.showBindingToast(user);
        }
        assertEquals(Arrays.asList(app.getString(R.string.gd_login_binding_msg_trial),
                app.getString(R.string.gd_login_binding_msg_facebook)), shown);
    }

    @Test
    public void facebookResultLogsInAndAFailedThirdLoginLogsOut() throws Exception {
        // Facebook login needs a real activity to start the sign-in for result.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        action = new GDLoginAction(activity);
        action.setOnResultListener(support);
        action.setActivity(activity);
        action.loginFacebook();
        // LoginManager starts an ACTION_LOGIN intent for result; the test plays the sign-in screen
        // by answering it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, started.intent.getAction());
        // The signed-in id travels under EXTRA_USER_ID, where LoginManager reads it.
        Intent signedIn = new Intent().putExtra(LoginManager.EXTRA_USER_ID, "fb-42");
        // Handing the result to the action sets the access token and sends the third-party login
        // to the server.
        action.onActivityResult(started.requestCode, Activity.RESULT_OK, signedIn);
        User user = (User) support.awaitResult().get("user");
        assertEquals(1, user.getLoginType());
        assertEquals(user.getUserId(), GDLib.getInstance().getUserInfo(app).getUserid());
        assertEquals("fb_login", event(0));

        // The server answers an unknown path with 404, so the next third-party request fails.
        GDConfig.GD_LOGIN_THIRD = support.url("/missing");
        action.onActivityResult(started.requestCode, Activity.RESULT_OK, signedIn);
        // The same sign-in result sets the token again before the request fails.
        assertNotNull(AccessToken.getCurrentAccessToken());
        support.await(() -> support.error != null);
        // The failure reaches onFailed, and the action logs out of Facebook, which clears the
        // token.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void freeLoginWithTheSavedSessionThenTheReplacedOneDropsTheRecord() throws Exception {
        User guest = loginGuest();
        GDInfoUser saved = GDLib.getInstance().getUserInfo(app);
        final GDLoginFreeAction free = new GDLoginFreeAction(app);
        free.setOnResultListener(support);
        final List<HashMap<String, Object>> invalid = new ArrayList<>();
        // When the server reports the session invalid, the listener deletes the user record; the
        // test keeps each call's data.
        free.setOnLoginFreeTokenInvalidListener(dataMap -> {
            invalid.add(dataMap);
            free.deleteUserRecord(dataMap);
        });
        // getLoginName gives the saved user's display name.
        assertEquals(saved.getShowname(), free.getLoginName());

        // Uses the session saved by the guest login, which the server still knows; "2" is the
        // login type as text.
        free.freeLogin(saved.getSessionid(), "2", saved.getShowname(), saved.getUserid(), false);
        User user = (User) support.awaitResult().get("user");
        assertEquals(guest.getUserId(), user.getUserId());
        assertEquals(user.getSessionId(), GDLib.getInstance().getUserInfo(app).getSessionid());
        // Event 0 is the guest login, so the free login posts the second event.
        assertEquals("account_login", event(1));
        assertTrue(invalid.isEmpty());

        // The free login above replaced this session on the server, which answers 1003; the action
        // passes that code to the caller unchanged.
        free.freeLogin(guest.getSessionId(), "2", saved.getShowname(), saved.getUserid(), false);
        assertEquals(GDAction.CODE_SESSION_INVALID, support.awaitResult().get("code"));
        assertEquals(saved.getUserid(), invalid.get(0).get("userId"));
        // deleteUserRecord removed the only record.
        assertTrue(GDAppInfo.getInstance().getUserRecords(app).isEmpty());
    }

    @Test
    public void wrongSignatureCodeReachesTheCallerAndSavesNoUser() throws Exception {
        // a guest request checked by the third-party login's rule: its signature is wrong there
        GDConfig.GD_LOGIN_TRIAL = support.url("/user/tpLogin");
        action.loginTrial();
        Map<String, Object> map = support.awaitResult();
        // The server answers HTTP 200 with code 1001, so the code arrives through onResult rather
        // than onFailed.
        assertEquals(GDLoginServer.CODE_SIGN_ERROR, map.get("code"));
        assertNull(map.get("user"));
        assertNull(GDLib.getInstance().getUserInfo(app));
    }
}
