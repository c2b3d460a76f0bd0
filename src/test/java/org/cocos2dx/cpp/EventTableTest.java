/*
 * Checks how PubAdjustNew.of_track_adjust maps game event names to Adjust tokens under three
 * rules: once ever, once a day and every time.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.PubAdjustNew;
import org.junit.Before;
import org.junit.Test;

public class EventTableTest extends AppTestBase {

    @Before
    public void start() throws Exception {
        launch();
    }

    @Test
    public void gameEventSendsItsAdjustTokenWhateverTheCase() {
        // An upper-case name must still send the token of the lowercase event.
        DreamPub._adjustnew.of_track_adjust("ALL_TOOL_CK5");
        assertEquals(1, sent("a9r9c4"));
    }

    @Test
    public void onceEverEventIsNotSentAgainByANewPubAdjustNew() {
        adjust.of_track_adjust("all_tool_ck5");
        // A fresh PubAdjustNew must still see the once-ever mark, so the mark has to outlive the
        // object.
        new PubAdjustNew(controller.get()).of_track_adjust("all_tool_ck5");
        assertEquals(1, sent("a9r9c4"));
    }

    @Test
    public void onceADayEventIsSentOnceTodayWhateverEarlierDaysSent() {
        String yesterday = "today_once_events_" + DreamPub.of_get_yesterday_number();
        // Yesterday's once-a-day list already holds this event; one send today shows that only
        // today's key counts.
        prefs("file_today_saved").edit().putString(yesterday, ",today_level_played_10,").commit();
        adjust.of_track_adjust("today_level_played_10");
        adjust.of_track_adjust("today_level_played_10");
        assertEquals(1, sent("gdfo9p"));
    }

    @Test
    public void otherEventsAreSentEveryTimeAndUnknownNamesNever() {
        adjust.of_track_adjust("buy_all");
        adjust.of_track_adjust("buy_all");
        adjust.of_track_adjust("no_such_event");
        assertEquals(2, sent("g25u6s"));
        // The unknown name sends nothing, so there are two trackEvent lines in all.
        assertEquals(2, count("Adjust", "trackEvent"));
    }
}
