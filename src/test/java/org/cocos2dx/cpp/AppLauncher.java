package org.cocos2dx.cpp;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.MaxAdHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: `mvn -B test -Dtest=AppLauncher`. Robolectric is the Android host; this makes the calls
 * that the C++ game makes through JNI and prints the whole log.
 */
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        try {
            // What Adjust's server answered for this install.
            AdjustAttribution attribution = attribution("Google Ads::summer", "Google Ads", null);
            attribution.trackerToken = "abc123";
            attribution.campaign = "summer";
            Adjust.attribution = attribution;

            launch();

            if (MaxAdHelper.of_can_show_inter("stagecomplete", 3)) {
                MaxAdHelper.of_show_inter("stagecomplete", 3);
            }
            idle();
            if (MaxAdHelper.of_can_show_video("revive")) {
                MaxAdHelper.of_show_video("revive", 3);
            }
            idle();
            DreamPub._adjustnew.of_track_adjust("all_tool_ck5");
            DreamPub._adjustnew.of_track_moneypay("GPA.3301-2233-4455-66778", "4.99");

            pauseAndResume();
        } finally {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                System.out.println(item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
            }
        }
    }
}
