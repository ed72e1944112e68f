/*
 * Test helper that starts a GDLoginServer on a free local port and points GDConfig's login,
 * free-login and event URLs at it. It gives the Robolectric application a device id and an APK
 * signature, so the SDK can build signed requests. It also serves as the actions' result listener,
 * keeping the last result map or Volley error in public fields, which await and awaitResult poll
 * while idling the main looper.
 */
package com.gd.platform.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import com.android.volley.VolleyError;
import com.gd.platform.util.GDConfig;
import com.gd.stub.GDLoginServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** The login server stand-in on a free port of this machine, with the device data a phone has. */
public class LoginTestSupport implements GDAction.OnResultListener {

    public final GDLoginServer server;
    public Map<String, Object> result;
    public VolleyError error;

    public LoginTestSupport() throws Exception {
        // Port 0 lets the system pick a free port; getPort reads the actual one.
        server = new GDLoginServer(0);
        // GDConfig's URLs are static, so each new support reassigns all four, undoing any URL that
        // an earlier test changed, e.g. GD_LOGIN_THIRD set to /missing.
        GDConfig.GD_LOGIN_TRIAL = url("/user/tourLogin");
        GDConfig.GD_LOGIN_THIRD = url("/user/tpLogin");
        GDConfig.GD_LOGIN_FREE = url("/user/freeLogin");
        GDConfig.EVENT_LOG_URL = url("/log/db");
        Application app = RuntimeEnvironment.getApplication();
        // Gives the device a fixed ANDROID_ID for the SDK's device data.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Installs package info with one signature; GDUtilTest and GDLoginActivityTest use the
        // same bytes and expect the same stored sign.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    /** Idles the main looper, where Volley answers, until done or ten seconds have passed. */
    public void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms come to about ten seconds; each round idles the main looper, so
        // queued Volley callbacks run on this thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    public Map<String, Object> awaitResult() throws InterruptedException {
        // Clears the earlier map so it cannot pass as this result; error is left as it is, so once
        // onFailed has run, this returns at once with null.
        result = null;
        await(() -> result != null || error != null);
        return result;
    }

    /**
     * Posts a URL-encoded form straight to the server, without the SDK, and checks that the answer
     * carries code 1000.
     */
    public void bind(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url(path)).openConnection();
        // setDoOutput(true) makes HttpURLConnection send the request as a POST with this body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        assertTrue(new String(connection.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":1000"));
    }

    @Override
    public void onResult(Map<String, Object> map) {
        result = map;
    }

    @Override
    public void onFailed(VolleyError error) {
        this.error = error;
    }
}
