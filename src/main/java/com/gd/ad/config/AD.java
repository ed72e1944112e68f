/*
 * Overrides getGDADConfig to return a new GDADConfig that carries one fixed dev key.
 */
package com.gd.ad.config;

import com.gd.adUtils.GDADConfig;

/**
 * @Description: 游戏广告配置
 */

public class AD extends GDADBase{

    @Override
    public GDADConfig getGDADConfig() {
        return new GDADConfig().setAppsflyerDevKey("YOUR_APPSFLYER_DEV_KEY");
    }

}
