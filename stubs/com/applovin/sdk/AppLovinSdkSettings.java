// Stand-in for AppLovin MAX's SDK settings (an ad service, not rebuilt here); nothing to hold.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
