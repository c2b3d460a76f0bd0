/*
 * Checks start-up: PubApplication starting each SDK, ad set-up whether the ad SDK is ready before
 * or after AppActivity, the stored start count, and Adjust seeing each resume and pause.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.MaxAdHelper;
import org.cocos2dx.help.plugin.PubAdjustNew;
import org.junit.Test;

public class StartupTest extends AppTestBase {

    @Test
    public void applicationStartsEverySdk() {
        assertEquals(1, count("MultiDex", "Installing application"));
        assertEquals(1, count("fineboost", "BaseApplication.init org.cocos2dx.cpp.PubApplication"));
        assertEquals(1, count("AppLovinSdk", "setMediationProvider max"));
        assertEquals(1, count("AppLovinSdk", "initializeSdk"));
        assertEquals(1, count("Adjust", "onCreate AdjustConfig{appToken=YOUR_ADJUST_APP_TOKEN, environment=production, fbAppId=YOUR_FACEBOOK_APP_ID}"));
        assertEquals(1, count("XXXXX", "XXXXX   YFDataAgent.onInitSuccess"));
    }

    @Test
    public void adsAreSetUpWhenTheSdkIsReadyAfterTheActivity() throws Exception {
        launch();
        // The SDK finishes after the activity exists, so its callback sets the ads up and
        // ii_state_init ends at 2.
        assertEquals(1, count("maxadlog", "onSdkInitialized()->DreamPub._activity != null"));
        assertEquals(2, MaxAdHelper.ii_state_init);
        assertTrue(MaxAdHelper.interObj.isReady());
        assertTrue(MaxAdHelper.rewardObj.isReady());
    }

    @Test
    public void adsAreSetUpWhenTheSdkIsReadyBeforeTheActivity() throws Exception {
        // Idling before launch lets the SDK finish first, which leaves ii_state_init at 1;
        // AppActivity.onCreate then does the set-up.
        idle();
        assertEquals(1, MaxAdHelper.ii_state_init);
        launch();
        assertEquals(2, MaxAdHelper.ii_state_init);
        assertTrue(MaxAdHelper.interObj.isReady());
        assertTrue(MaxAdHelper.rewardObj.isReady());
    }

    @Test
    public void eachStartAddsOneToTheStoredStartCount() throws Exception {
        launch();
        assertEquals(1, adjust.il_start_times_oncreate);
        // A second PubAdjustNew counts a second start and stores 2 in the shared file.
        assertEquals(2, new PubAdjustNew(DreamPub._activity).il_start_times_oncreate);
        assertEquals(2, prefs(adjust.is_file_saved).getLong("il_start_times_oncreate", 0));
    }

    @Test
    public void everyResumeAndPauseReachesAdjust() throws Exception {
        launch();
        controller.pause();
        assertEquals(1, count("Adjust", "onPause"));
        controller.resume();
        // One onResume comes from launch, the other from this resume.
        assertEquals(2, count("Adjust", "onResume"));
    }
}
