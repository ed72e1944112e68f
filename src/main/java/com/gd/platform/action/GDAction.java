/*
 * Base for server calls: jsonRequest posts a bean's form body through the application's Volley
 * queue, optionally behind a progress dialog, then turns the reply into a JSON object and a
 * fastjson object of the bean's class. A fresh result map is created before the subclass's
 * jsonRequestHandle fills it, and the listener's onResult then receives that map. Network errors
 * and unreadable replies take the failed path, which calls requestFailed before the listener's
 * onFailed. handlerLogEvent uses the same post helper but only logs the reply.
 */
package com.gd.platform.action;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gd.core.GDApplication;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.GDUtil;
import com.gd.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求：以表单 POST 到 bean 的地址，返回的 JSON 按 bean 的类解析后交给子类处理，
 * 子类填好的结果（code、user）再交给调用方
 */
public abstract class GDAction {

    /** 服务器返回码：免登录的 session 不存在，或已被之后的登录替换 */
    public static final int CODE_SESSION_INVALID = 1003;

    protected Context context;
    /**
     * Replaced with an empty map on each parsed reply, so subclasses read and write the current
     * reply's result through getMap.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private OnResultListener resultListener;

    public GDAction(Context context) {
        this.context = context;
    }

    public abstract void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean bean);

    public abstract void requestFailed(VolleyError error, int requestType, GDPostBean bean);

    /**
     * Called for code 1003 before jsonRequestHandle; this default only logs, so a subclass that
     * needs to react overrides it.
     */
    public void handlerFreeLoginTokenInvalid(int requestType, HashMap<String, Object> dataMap) {
        LogUtil.e("GDSDK:session invalid, requestType=" + requestType);
    }

    public void setOnResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    protected Map<String, Object> getMap() {
        return map;
    }

    protected void jsonRequest(final GDPostBean bean) {
        // The dialog exists before the request is queued and is dismissed first on both the
        // success and the error path.
        final ProgressDialog loading = bean.isShowLoading() ? ProgressDialog.show(context, null, null) : null;
        post(bean, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loading != null) loading.dismiss();
                handleResponse(response, bean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loading != null) loading.dismiss();
                failed(error, bean);
            }
        });
    }

    private void handleResponse(String response, GDPostBean bean) {
        try {
            JSONObject json = new JSONObject(response);
            // getInt throws JSONException when code is missing or not a number; that, like a reply
            // that is not a JSON object, lands in failed as a ParseError.
            int code = json.getInt("code");
            bean.setObj(JSON.parseObject(response, bean.getClazz()));
            // Reset before the subclass runs so a value from an earlier reply cannot reach this
            // reply's listener.
            map = new HashMap<>();
            if (code == CODE_SESSION_INVALID) {
                handlerFreeLoginTokenInvalid(bean.getRequestType(), bean.getData());
            } else if (code != 1000 && bean.isHandlerService()) {
                Toast.makeText(context, json.optString("message"), Toast.LENGTH_SHORT).show();
            }
            // Runs for every code, including 1003 and error codes, so subclasses must check code
            // themselves.
            jsonRequestHandle(json, bean.getRequestType(), code, bean);
            if (resultListener != null) resultListener.onResult(map);
        } catch (JSONException e) {
            failed(new ParseError(e), bean);
        }
    }

    /**
     * Shared by network errors and JSON parse errors, so both reach requestFailed and then the
     * listener.
     */
    private void failed(VolleyError error, GDPostBean bean) {
        LogUtil.e("GDSDK:request failed " + bean.getUrl() + " " + error);
        requestFailed(error, bean.getRequestType(), bean);
        if (resultListener != null) resultListener.onFailed(error);
    }

    /**
     * 上报事件到事件日志地址
     */
    protected void handlerLogEvent(String eventType, Map<String, String> params) {
        HashMap<String, String> body = new HashMap<>();
        body.put("eventtype", eventType);
        body.put("gamecode", GDAppInfo.getInstance().getGameCode(context));
        body.put("machineid", GDAppInfo.getInstance().getMachineID(context));
        // Reads the saved user's id, so a user must have been saved first.
        body.put("userid", GDAppInfo.getInstance().getUserInfo(context).getUserid());
        body.put("platform", GDAppInfo.getInstance().getPlatform(context));
        body.put("timestamp", GDTimeUtil.getTimestamp());
        // Added after the standard fields, so a caller key such as timestamp replaces the default
        // value.
        if (params != null) body.putAll(params);
        // Request type 0 and no reply class: the reply is only logged, never parsed.
        final GDPostBean bean = new GDPostBean(GDUtil.getLogUrl(context), 0, body, null);
        post(bean, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("GDSDK:event " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e("GDSDK:event failed " + bean.getUrl() + " " + error);
            }
        });
    }

    /**
     * Volley sends the map from getParams as the form-encoded body when the request runs.
     */
    private void post(final GDPostBean bean, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        GDApplication.getInstance().getRequestQueue().add(new StringRequest(Request.Method.POST, bean.getUrl(), listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return bean.getBodyMap();
            }
        });
    }

    /**
     * 调用方接收请求结果：map 中有 code，登录成功时还有 user
     */
    public interface OnResultListener {

        /**
         * Receives the map the subclass filled in jsonRequestHandle for this reply.
         */
        void onResult(Map<String, Object> map);

        void onFailed(VolleyError error);
    }
}
