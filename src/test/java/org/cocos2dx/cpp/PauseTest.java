/*
 * Checks that a pause adds the seconds since il_temp_onresume_second to today's stored play time.
 * It also checks that the pause sends the milestone tokens that total reaches.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Test;

public class PauseTest extends AppTestBase {

    @Test
    public void playTimeIsAddedAndReachesItsMilestones() throws Exception {
        launch();
        // Backdating the resume stamp by 7300 seconds fakes that much play; the run itself can add
        // a few seconds.
        adjust.il_temp_onresume_second = DreamPub.of_get_current_time_seconds() - 7300;
        controller.pause();
        long stored = prefs("adjust_save_" + DreamPub.of_get_today_number()).getLong("il_today_seconds_count", 0);
        assertTrue("" + stored, stored >= 7300 && stored < 7310);
        assertEquals(1, sent("hrkbaj"));
        assertEquals(1, sent("jer4xk"));
        assertEquals(1, sent("i8vrf8"));
        assertEquals(1, sent("8k7gga"));
        assertEquals(1, sent("sfifsc"));
        // 7300 seconds reach five milestones but not this one.
        assertEquals(0, sent("7kciog"));
    }

    @Test
    public void todayMilestoneIsSentOnceADayAndNothingWithoutPlayTime() throws Exception {
        launch();
        adjust.il_temp_onresume_second = DreamPub.of_get_current_time_seconds() - 1000;
        controller.pause();
        controller.resume();
        // Ten more seconds on the second pause still leave the daily milestone sent only once.
        adjust.il_temp_onresume_second -= 10;
        controller.pause();
        assertEquals(1, sent("hrkbaj"));

        controller.resume();
        // A stamp in the future means negative play time, and the pause is expected to write no
        // adjlog line.
        adjust.il_temp_onresume_second = DreamPub.of_get_current_time_seconds() + 100;
        long before = count("adjlog", "");
        controller.pause();
        assertEquals(before, count("adjlog", ""));
    }
}
