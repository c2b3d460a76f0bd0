// Stand-in for AppLovin MAX's SDK settings (the real SDK can't be had here); nothing to hold.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
