/*
 * Checks that each game's GDADBase subclass reports its own AppsFlyer dev key through
 * getGDADConfig.
 */
package com.gd.ad.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GDADConfigTest {

    @Test
    public void eachGameGivesItsAppsflyerKey() {
        GDADBase[] games = {new AD(), new COMBOTW(), new FYHK(), new FYTW(), new QMGDHK(), new SDTW(), new XQM(), new XZHP(), new XZTW(), new ZSTW()};
        // Keys pair with games by index, so both arrays must keep the same order and length.
        String[] keys = {"YOUR_APPSFLYER_DEV_KEY", "ffff", "test", "test", "test", "ddddd", "YOUR_APPSFLYER_DEV_KEY", "asdasdasdasdasda", "YOUR_APPSFLYER_DEV_KEY", "YOUR_APPSFLYER_DEV_KEY"};
        for (int i = 0; i < games.length; i++) {
            // The class name is the assertion message, so a failure names the game whose key
            // differs.
            assertEquals(games[i].getClass().getSimpleName(), keys[i], games[i].getGDADConfig().getAppsflyerDevKey());
        }
    }
}
