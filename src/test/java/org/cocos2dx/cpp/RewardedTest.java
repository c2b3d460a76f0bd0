package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.MaxAd;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.MaxAdHelper;
import org.junit.Test;

public class RewardedTest extends AppTestBase {
    static final String UNIT = "loadAd f066d5f8cd178637";

    @Test
    public void videoWatchedToTheEndRewardsTheGameAndIsReported() throws Exception {
        launch();
        assertTrue(MaxAdHelper.of_can_show_video("revive"));
        MaxAdHelper.of_show_video("revive", 4);
        idle();

        assertEquals(1, count("adjlog", "of track adjust id=n_video_all_show"));
        assertTrue(toGame().contains("VIDEO_PLAY_SUCC []"));
        assertEquals(1, DreamPub.il_vedio_state);
        // Unlike the interstitial, the first field is the unit id and the network stays AppLovin;
        // 12500 is again the 0.0125 revenue times a million.
        assertTrue(toGame().contains("ON_AD_SHOW [f066d5f8cd178637:video:AppLovin:revive:12500]"));
        assertEquals(1, count("Adjust", "trackAdRevenue applovin_max_sdk {revenue=0.0125 USD, network=AppLovin, unit=f066d5f8cd178637"));
        assertEquals(1, count("Adjust", "trackEvent lhknp9 {ad_pid=network_placement, ad_adtype=video, ad_adnet=AppLovin, ad_page=revive"));
        assertTrue(logs("YFDataAgent").contains("user add ad_count_video += 1 -> 1"));
        assertEquals(1, count("FirebaseAnalytics", "logEvent ad_impression"));
        assertTrue(MaxAdHelper.rewardObj.isReady());
    }

    @Test
    public void videoNotWatchedOrNotDisplayedIsCancelled() throws Exception {
        MaxAd.watched = false;
        launch();
        MaxAdHelper.of_show_video("revive", 4);
        // With watched false, the cancel arrives at once, with no idle needed.
        assertEquals("VIDEO_PLAY_CANCEL []", toGame().get(0));
        assertEquals(2, DreamPub.il_vedio_state);

        // Reset so the second result shows. The second show, with no idle before it, is expected
        // to fail to display and still cancel with state 2.
        DreamPub.il_vedio_state = 0;
        MaxAdHelper.of_show_video("revive", 4);
        assertEquals(1, count("maxadlog", "[reward] onAdDisplayFailed"));
        assertEquals("VIDEO_PLAY_CANCEL []", toGame().get(2));
        assertEquals(2, DreamPub.il_vedio_state);
    }

    @Test
    public void failedLoadIsRetriedAfterTwoToTheNSecondsCappedAt64() throws Exception {
        launch();
        MaxAd.fill = false;
        MaxAdHelper.rewardObj.loadAd();
        idle();
        // The launch load plus this failed one make 2.
        assertEquals(2, count("AppLovinSdk", UNIT));
        // The retries wait 2 seconds, then 4: at 1999 ms nothing happens, and the next millisecond
        // brings the third load.
        idleFor(1999);
        assertEquals(2, count("AppLovinSdk", UNIT));
        idleFor(1);
        assertEquals(3, count("AppLovinSdk", UNIT));
        idleFor(3999);
        assertEquals(3, count("AppLovinSdk", UNIT));
        idleFor(1);
        assertEquals(4, count("AppLovinSdk", UNIT));

        // With the count set to 6, the load already due 8 seconds on fires and fails. The next one
        // then waits 64 seconds, the cap.
        MaxAdHelper.m_reward_reload_count = 6;
        idleFor(8000);
        idleFor(63999);
        assertEquals(5, count("AppLovinSdk", UNIT));
        idleFor(1);
        assertEquals(6, count("AppLovinSdk", UNIT));
    }
}
