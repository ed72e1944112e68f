/*
 * Overrides getGDADConfig to return a GDADConfig with one fixed dev key.
 */
package com.gd.ad.config;

import com.gd.adUtils.GDADConfig;

public class ZSTW extends GDADBase {
    @Override
    public GDADConfig getGDADConfig() {
        return new GDADConfig().setAppsflyerDevKey("YOUR_APPSFLYER_DEV_KEY");
    }
}
