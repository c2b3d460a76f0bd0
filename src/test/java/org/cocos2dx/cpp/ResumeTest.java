/*
 * Checks what a resume does. It reads Adjust's attribution, stores it, and reports it to the game
 * as ON_ADJUST_USER_INFO_GET and to YF. It updates the day counters il_date_last,
 * il_date_continue, il_date_first and il_date_total. It also checks PubAdjustNewService reading
 * the attribution again while in the foreground. launch and pauseAndResume wait for the
 * attribution threads, so asserts after them see the read.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import java.util.Calendar;

import org.junit.Test;

public class ResumeTest extends AppTestBase {

    /**
     * yyyymmdd as year*10000 + month*100 + day, with MONTH moved up from zero-based, as in
     * DreamPub.of_get_date_number.
     */
    static long dateNumber(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void resumeGrowsTheStreakAndReportsTheAttribution() throws Exception {
        AdjustAttribution attribution = attribution("Google Ads::summer", "Google Ads", null);
        attribution.trackerToken = "tok";
        attribution.campaign = "summer";
        attribution.adgroup = "group";
        attribution.creative = "banner";
        Adjust.attribution = attribution;
        launch();
        // The fields are tracker token, network, campaign, adgroup and creative.
        assertEquals("ON_ADJUST_USER_INFO_GET [tok, Google Ads, summer, group, banner]", toGame().get(0));
        assertEquals("group", prefs(adjust.is_file_saved).getString("user_adgroup", ""));
        assertTrue(logs("YFDataAgent").contains("user set once user_network = Google Ads"));

        // A last visit yesterday lets the resume grow the streak to 2 and send its token.
        adjust.il_date_last = dateNumber(1);
        pauseAndResume();
        assertEquals(2, adjust.il_date_continue);
        assertEquals(1, sent("hlpzcj"));
    }

    @Test
    public void anotherDayResetsTheStreakAndTheTotalCountsDaysSinceTheFirst() throws Exception {
        launch();
        // The gap since the last day breaks the streak back to 1. The total of 4 counts today and
        // the three days back to the first day.
        adjust.il_date_first = dateNumber(3);
        adjust.il_date_last = dateNumber(2);
        adjust.il_date_continue = 3;
        pauseAndResume();
        assertEquals(1, adjust.il_date_continue);
        assertEquals(4, adjust.il_date_total);
    }

    @Test
    public void organicChangesTheNetworkAlone() throws Exception {
        launch();
        adjust.user_campaign = "earlier";
        // Organic replaces only the network: the stored campaign stays, and the other fields are
        // reported empty.
        Adjust.attribution = attribution("Organic", "Organic", null);
        pauseAndResume();
        assertEquals("ON_ADJUST_USER_INFO_GET [, Organic, earlier, , ]", toGame().get(0));
    }

    @Test
    public void unattributedTakesTheFacebookInstallReferrer() throws Exception {
        // The network is facebook plus the objective name. The campaign comes from the campaign
        // group name, the adgroup from the campaign name and the creative from the adgroup name.
        // The raw JSON goes in the first field.
        String payload = "{\"fb_install_referrer_ad_objective_name\":\"APP_INSTALLS\",\"fb_install_referrer_adgroup_name\":\"ad\","
                + "\"fb_install_referrer_campaign_group_name\":\"campaign\",\"fb_install_referrer_campaign_name\":\"adset\"}";
        Adjust.attribution = attribution("Unattributed", "Unattributed", payload);
        launch();
        assertEquals("ON_ADJUST_USER_INFO_GET [" + payload + ", facebookAPP_INSTALLS, campaign, adset, ad]", toGame().get(0));
    }

    @Test
    public void facebookPayloadThatIsNotJsonStoresAndReportsNothing() throws Exception {
        // A referrer that fails to parse leaves user_network empty and sends no message.
        Adjust.attribution = attribution("Unattributed", "Unattributed", "{not json at all");
        launch();
        assertEquals("", adjust.user_network);
        assertTrue(toGame().isEmpty());
    }

    @Test
    public void inTheForegroundTheAttributionIsReadAgainUntilANetworkIsStored() throws Exception {
        launch();
        // The attribution arrives after launch, and the service's read ten seconds later picks it
        // up.
        Adjust.attribution = attribution("Google Ads::summer", "Google Ads", null);
        idleFor(10000);
        awaitAttributionReads();
        assertEquals("ON_ADJUST_USER_INFO_GET [, Google Ads, , , ]", toGame().get(0));
        // With a network stored, the next twenty seconds bring no further read, so the adjlog line
        // appears once.
        idleFor(20000);
        assertEquals(1, count("adjlog", "PubAdjustNewService"));
    }

    @Test
    public void pauseStopsReadingTheAttributionAgain() throws Exception {
        launch();
        // The pause removes the pending read, so the late attribution is never reported.
        controller.pause();
        Adjust.attribution = attribution("Google Ads::summer", "Google Ads", null);
        idleFor(10000);
        awaitAttributionReads();
        assertTrue(toGame().isEmpty());
    }
}
