/*
 * Overrides getGDADConfig to return a GDADConfig that carries a fixed dev key.
 */
package com.gd.ad.config;

import com.gd.adUtils.GDADConfig;

public class XZHP extends GDADBase {
    @Override
    public GDADConfig getGDADConfig() {
        return new GDADConfig().setAppsflyerDevKey("asdasdasdasdasda");
    }
}
