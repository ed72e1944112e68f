/*
 * Holds everything GDAction needs for one request and its reply: the URL and form body it posts,
 * and the class fastjson parses the reply into. It also carries a request type and data map, which
 * are handed back unchanged to the subclass and to the invalid-session hook. GDAction stores the
 * parsed reply in obj, and reads handlerService and showLoading, both false unless set, to decide
 * on the server-message toast and the progress dialog.
 */
package com.gd.core;

import java.util.HashMap;

/**
 * 一次接口请求：地址、请求类型、表单参数、返回解析的类，以及回调时要用的附带数据
 */
public class GDPostBean {

    private String url;
    private int requestType;
    /**
     * Returned by the request's getParams as the POST form fields.
     */
    private HashMap<String, String> bodyMap;
    private Class<?> clazz;
    /**
     * Never sent; passed to handlerFreeLoginTokenInvalid when the server answers 1003.
     */
    private HashMap<String, Object> data;
    /**
     * Set by GDAction to the reply parsed into clazz, replacing any earlier value.
     */
    private Object obj;
    // 接口返回错误码时是否由SDK提示服务器的信息
    private boolean handlerService;
    private boolean showLoading;

    public GDPostBean(String url, int requestType) {
        this.url = url;
        this.requestType = requestType;
    }

    public GDPostBean(String url, int requestType, HashMap<String, String> bodyMap, Class<?> clazz) {
        this(url, requestType);
        this.bodyMap = bodyMap;
        this.clazz = clazz;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestType() {
        return requestType;
    }

    public HashMap<String, String> getBodyMap() {
        return bodyMap;
    }

    public void setBodyMap(HashMap<String, String> bodyMap) {
        this.bodyMap = bodyMap;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public boolean isHandlerService() {
        return handlerService;
    }

    public void setHandlerService(boolean handlerService) {
        this.handlerService = handlerService;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
