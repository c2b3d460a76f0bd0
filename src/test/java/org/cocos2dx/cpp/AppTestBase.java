package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.applovin.mediation.MaxAd;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.MaxAdHelper;
import org.cocos2dx.help.plugin.PubAdjustNew;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The hosts' part, shared by the start and the tests: Robolectric launches AppActivity inside
 * PubApplication; the stand-ins answer as the absent ad network and Adjust server would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected PubAdjustNew adjust;

    /** The plugins' statics outlive a test; a new process starts without them. */
    @Before
    public void resetHosts() {
        DreamPub._activity = null;
        DreamPub._adjustnew = null;
        DreamPub.il_vedio_state = 0;
        MaxAdHelper.ii_state_init = 0;
        MaxAdHelper.m_inter_reload_count = 0;
        MaxAdHelper.m_reward_reload_count = 0;
        MaxAdHelper.b_video_rewarded = false;
        MaxAd.fill = true;
        MaxAd.watched = true;
        MaxAd.networkName = "AppLovin";
        MaxAd.revenue = 0.0125;
        Adjust.attribution = null;
    }

    /** What Adjust's server answers for this install. */
    protected static AdjustAttribution attribution(String trackerName, String network, String fbInstallReferrer) {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerName = trackerName;
        attribution.network = network;
        attribution.fbInstallReferrer = fbInstallReferrer;
        return attribution;
    }

    protected void launch() throws InterruptedException {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        adjust = DreamPub._adjustnew;
        awaitAttributionReads();
    }

    protected void pauseAndResume() throws InterruptedException {
        controller.pause().resume();
        awaitAttributionReads();
    }

    /** PubAdjustNew reads the attribution on threads of its own; this waits for them to end. */
    protected static void awaitAttributionReads() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread != Thread.currentThread() && thread.getName().matches("Thread-\\d+")) {
                thread.join(5000);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static long count(String tag, String start) {
        return logs(tag).stream().filter(msg -> msg.startsWith(start)).count();
    }

    /** How many times this Adjust event token was sent. */
    protected static long sent(String token) {
        return count("Adjust", "trackEvent " + token + " ");
    }

    protected static List<String> toGame() {
        return logs("togame");
    }

    protected SharedPreferences prefs(String name) {
        return controller.get().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
