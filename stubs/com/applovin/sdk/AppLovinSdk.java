// Stand-in for AppLovin MAX's SDK entry point (an ad service, not rebuilt here): it logs what it is
// given and answers initializeSdk later on the main thread, as the real SDK does. No network.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    static final String TAG = "AppLovinSdk";
    private static final AppLovinSdk instance = new AppLovinSdk();
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        return instance;
    }

    public void setMediationProvider(String provider) {
        Log.d(TAG, "setMediationProvider " + provider);
        mediationProvider = provider;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        Log.d(TAG, "initializeSdk");
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(mediationProvider);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }
}
