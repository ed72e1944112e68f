/*
 * Abstract base each game extends to supply its own ad configuration object.
 */
package com.gd.ad.config;

import com.gd.adUtils.GDADConfig;

/**
 * 每个游戏的广告配置
 */
public abstract class GDADBase {

    public abstract GDADConfig getGDADConfig();
}
