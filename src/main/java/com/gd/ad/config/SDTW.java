/*
 * Overrides getGDADConfig to return a GDADConfig holding one fixed dev key.
 */
package com.gd.ad.config;

import com.gd.adUtils.GDADConfig;

public class SDTW extends GDADBase {
    @Override
    public GDADConfig getGDADConfig() {
        return new GDADConfig().setAppsflyerDevKey("ddddd");
    }
}
