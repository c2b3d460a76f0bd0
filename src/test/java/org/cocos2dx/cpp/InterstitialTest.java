package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.MaxAd;

import org.cocos2dx.help.plugin.MaxAdHelper;
import org.junit.Test;

public class InterstitialTest extends AppTestBase {
    /**
     * Log prefix of each load request for this unit; counting it tells the loads apart.
     */
    static final String UNIT = "loadAd 73aa68af4fbeee8b";

    @Test
    public void shownInterstitialIsReportedEverywhereAndReloaded() throws Exception {
        // trackAdRevenue gets this name unchanged, but the lhknp9 event and the game message carry
        // vungle instead.
        MaxAd.networkName = "Liftoff+Monetize";
        launch();
        assertTrue(MaxAdHelper.of_can_show_inter("stagecomplete", 7));
        MaxAdHelper.of_show_inter("stagecomplete", 7);
        idle();

        assertEquals(1, count("Adjust", "trackAdRevenue applovin_max_sdk {revenue=0.0125 USD, network=Liftoff+Monetize, unit=73aa68af4fbeee8b"));
        String ltv = logs("Adjust").stream().filter(msg -> msg.startsWith("trackEvent lhknp9 ")).findFirst().get();
        assertTrue(ltv, ltv.contains("{ad_pid=network_placement, ad_adtype=interstitial, ad_adnet=vungle, ad_page=stagecomplete, ad_event=1, ad_date="));
        assertTrue(ltv, ltv.endsWith(", level_model=, level_id=7}"));
        // 12500 is the 0.0125 revenue from resetHosts times a million; the ecpm line shows the
        // same revenue as 12.5.
        assertEquals("ON_AD_SHOW [network_placement:interstitial:vungle:stagecomplete:12500]", toGame().get(toGame().size() - 1));
        assertTrue(logs("YFDataAgent").contains("user add ad_count_interstitial += 1 -> 1"));
        assertEquals(1, count("XXXXX", "XXXXX of add ad revenue  total ecpm = 12.5"));
        assertEquals(1, count("FirebaseAnalytics", "logEvent ad_impression"));
        // Two loads: the one at start and the reload after the show.
        assertEquals(2, count("AppLovinSdk", UNIT));
        assertTrue(MaxAdHelper.interObj.isReady());
    }

    @Test
    public void canShowInterFollowsReadinessLevelAndAlternation() throws Exception {
        MaxAd.fill = false;
        launch();
        assertFalse(MaxAdHelper.of_can_show_inter("main", 60));

        MaxAd.fill = true;
        MaxAdHelper.interObj.loadAd();
        idle();
        MaxAdHelper.of_show_inter("main", 60);
        idle();
        // Level 60 allows the ad. For level 10, successive calls answer false, then true.
        assertTrue(MaxAdHelper.of_can_show_inter("main", 60));
        assertFalse(MaxAdHelper.of_can_show_inter("main", 10));
        assertTrue(MaxAdHelper.of_can_show_inter("main", 10));
    }

    @Test
    public void failedLoadsAreRetriedAtOnceUpToThreeTimesInARow() throws Exception {
        MaxAd.fill = false;
        launch();
        // With no fill at start, there is one load plus three immediate retries: 4.
        assertEquals(4, count("AppLovinSdk", UNIT));

        MaxAd.fill = true;
        MaxAdHelper.interObj.loadAd();
        idle();
        MaxAd.fill = false;
        MaxAdHelper.interObj.loadAd();
        idle();
        // The successful load ends the run of failures, so the failure after it costs four
        // requests again: 4 + 1 + 4 = 9.
        assertEquals(9, count("AppLovinSdk", UNIT));

        // The retries are used up; the game asking again starts a fresh load.
        MaxAd.fill = true;
        // Not ready, so false, but the call starts a load that fills on idle.
        assertFalse(MaxAdHelper.of_can_show_inter("main", 10));
        idle();
        assertTrue(MaxAdHelper.of_can_show_inter("main", 10));
    }
}
