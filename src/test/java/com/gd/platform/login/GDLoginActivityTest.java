/*
 * Launches the app's launcher activity under Robolectric against a local login server and checks
 * the stored APK sign. It then taps guest login, confirms the dialog and waits for the screen to
 * show the user's name, a login type icon and the guest binding toast.
 */
package com.gd.platform.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.platform.action.LoginTestSupport;
import com.gd.sdk.GDLib;
import com.valvivik.yzhk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GDLoginActivityTest {

    @Test
    public void guestLoginFromTheLauncherShowsUserIconAndBindingToast() throws Exception {
        // Created first, so GDConfig's URLs point at the local server before the activity starts.
        LoginTestSupport support = new LoginTestSupport();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher intent must resolve to GDLoginActivity.
            assertEquals(GDLoginActivity.class.getName(), launch.getComponent().getClassName());
            GDLoginActivity activity = Robolectric.buildActivity(GDLoginActivity.class, launch).setup().get();
            // Setting up the activity stores the APK sign computed from the signature bytes that
            // LoginTestSupport installs.
            assertEquals("cDeAcZjCKn0rCAc3HXY3eahP388=", GDLib.getInstance().getConfigSP(app).getApkSign());

            activity.findViewById(R.id.gd_login_trial).performClick();
            // Guest login asks for confirmation in a dialog; the positive button goes ahead.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TextView user = activity.findViewById(R.id.gd_login_user);
            // The name label fills in only after the server answers, so this waits while idling
            // the main looper.
            support.await(() -> user.getText().length() > 0);
            assertEquals(GDLib.getInstance().getUserInfo(app).getShowname(), user.getText().toString());
            assertNotNull(activity.<ImageView>findViewById(R.id.gd_login_type_icon).getDrawable());
            assertEquals(app.getString(R.string.gd_login_binding_msg_trial), ShadowToast.getTextOfLatestToast());
        } finally {
            // Stops the server even when an assertion fails, freeing its port.
            support.server.stop();
        }
    }
}
