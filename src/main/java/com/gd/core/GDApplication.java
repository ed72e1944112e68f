/*
 * Application subclass that, at startup, publishes itself as a static instance, copies the bundled
 * plugin-parameter text into the config store and sets the URL type. It also lazily owns the
 * single Volley request queue that GDAction posts through, so getInstance and getRequestQueue rely
 * on onCreate having run first.
 */
package com.gd.core;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.gd.platform.util.GDUtil;
import com.gd.sdk.GDLib;
import com.valvivik.yzhk.R;

import java.util.Scanner;

public class GDApplication extends Application {

    private static GDApplication instance;
    private RequestQueue requestQueue;

    public static GDApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 随包发布的插件参数（游戏代码、游戏名、平台）
        Scanner scanner = new Scanner(getResources().openRawResource(R.raw.gd_plugin_params), "UTF-8");
        // The \A delimiter makes next return the whole resource as one token; an empty resource
        // makes next throw.
        GDLib.getInstance().getConfigSP(this).setPluginParams(scanner.useDelimiter("\\A").next().trim());
        scanner.close();
        GDUtil.setUrlType(this);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
}
