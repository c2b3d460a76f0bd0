/*
 * Drives the ad statistics after a launch and reads the results back from log lines and
 * SharedPreferences files. It covers ad-count milestones, Facebook counting, revenue sums and
 * price buckets. Each check counts how often an Adjust token was logged, using sent and count from
 * AppTestBase, so a token must show exactly once past its threshold and never before.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.applovin.mediation.MaxAd;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.MaxAdHelper;
import org.junit.Test;

public class AdStatsTest extends AppTestBase {

    @Test
    public void shownAdsReachTheAdCountMilestones() throws Exception {
        launch();
        // Ads one to five are videos and six to ten are interstitials, so both kinds feed one
        // count. After each ad, the fifth-ad token and the tenth-ad token are checked, which
        // proves neither is sent early or twice.
        for (int i = 1; i <= 10; i++) {
            if (i <= 5) {
                MaxAdHelper.of_show_video("revive", 1);
            } else {
                MaxAdHelper.of_show_inter("main", 60);
            }
            idle();
            assertEquals(i < 5 ? 0 : 1, sent("2hcskp"));
            assertEquals(i < 10 ? 0 : 1, sent("hah262"));
        }
        // These three tokens are only expected once after all ten ads; which ad sent each is not
        // checked.
        assertEquals(1, sent("ajzcvq"));
        assertEquals(1, sent("sgukpu"));
        assertEquals(1, sent("v70yj0"));
    }

    @Test
    public void fbiddingCountsAsFacebookAndANullNetworkChangesNothingStored() throws Exception {
        launch();
        // The first call names the network fbidding and the other four name Facebook. One token
        // after five calls, plus a Facebook video count of 5, shows that fbidding is counted as
        // Facebook.
        for (int i = 0; i < 5; i++) {
            adjust.of_add_cal_ad_count("VIDEO", i == 0 ? "fbidding" : "Facebook");
        }
        assertEquals(1, sent("58ntj0"));
        SharedPreferences today = prefs("adjust_save_" + DreamPub.of_get_today_number());
        adjust.of_add_cal_ad_count("inter", null);
        assertEquals(0, today.getLong("il_today_count_ad_inter", 0));
        assertEquals(5, today.getLong("il_today_count_facebook_video", 0));
    }

    @Test
    public void shownAdRevenueReachingItsLevelsIsSent() throws Exception {
        // Set before launch so that the shown interstitial earns 0.1 dollars. The logged
        // 0.10000000149011612 is that amount after passing through a float.
        MaxAd.revenue = 0.1;
        launch();
        MaxAdHelper.of_show_inter("main", 60);
        assertEquals(1, count("FirebaseAnalytics", "logEvent Total_Ads_Revenue_001 Bundle[{value=0.10000000149011612, currency=USD}]"));
        assertEquals(1, sent("33ae6u"));
        assertEquals(1, count("FirebaseAnalytics", "logEvent Total_Ads_Revenue_C05"));
        assertEquals(1, sent("hpheld"));
        assertEquals(0, count("FirebaseAnalytics", "logEvent Total_Ads_Revenue_005"));
        // Once the token is sent, the plain sum is back to 0, while the _005 sum holds 100: 0.1
        // dollars kept in thousandths.
        assertEquals(0f, prefs("pub_ad_ecpm_save").getFloat("total_ecpm", -1), 0);
        assertEquals(100f, prefs("pub_ad_ecpm_save_005").getFloat("total_ecpm", -1), 0);
    }

    @Test
    public void revenueIsSentAtATenthOfADollarNotBelowAndZeroAddsNothing() throws Exception {
        launch();
        SharedPreferences sum = prefs("pub_ad_ecpm_save");
        // The sum stays at 60 after 0 and -5, and 60 is below the sending level.
        adjust.of_add_ad_revenue(60f);
        adjust.of_add_ad_revenue(0f);
        adjust.of_add_ad_revenue(-5f);
        assertEquals(60f, sum.getFloat("total_ecpm", -1), 0);
        assertEquals(0, sent("33ae6u"));
        // 60 + 40 reaches 100, a tenth of a dollar in these units, so the token goes out once and
        // the sum resets to 0.
        adjust.of_add_ad_revenue(40f);
        assertEquals(1, sent("33ae6u"));
        assertEquals(0f, sum.getFloat("total_ecpm", -1), 0);
    }

    @Test
    public void revenueMoreAddsTheMidpointOfThePriceBucket() throws Exception {
        launch();
        // 2.37 is stored as 2.5, the midpoint of its bucket; the other arguments are not checked
        // here.
        adjust.of_add_ad_revenue_more(2.37f, 1.0f, "010", "p7cz9f");
        assertEquals(2.5f, prefs("pub_ad_ecpm_save_010").getFloat("total_ecpm", -1), 0);
    }
}
