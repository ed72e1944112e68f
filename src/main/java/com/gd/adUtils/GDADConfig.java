/*
 * Carries the ad settings, currently only the AppsFlyer dev key; the setter returns this so calls
 * can be chained.
 */
package com.gd.adUtils;

/**
 * 游戏广告配置参数
 */
public class GDADConfig {

    private String appsflyerDevKey;

    public GDADConfig setAppsflyerDevKey(String appsflyerDevKey) {
        this.appsflyerDevKey = appsflyerDevKey;
        return this;
    }

    public String getAppsflyerDevKey() {
        return appsflyerDevKey;
    }
}
