// Stand-in for the Adjust SDK (an attribution and ad-measurement service, not rebuilt here): it logs
// each session, event and ad revenue that would go to Adjust's server. No network.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    static final String TAG = "Adjust";
    /** What Adjust's absent server answered for this install; null until the start or a test sets it. */
    public static volatile AdjustAttribution attribution;

    public static void onCreate(AdjustConfig config) {
        Log.d(TAG, "onCreate " + config);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "trackEvent " + event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.d(TAG, "trackAdRevenue " + adRevenue);
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }
}
