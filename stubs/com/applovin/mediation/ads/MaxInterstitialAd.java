// Stand-in for AppLovin MAX's interstitial ad (an ad service, not rebuilt here). loadAd answers on
// the main thread as MaxAd's settings say; showAd shows the loaded ad, which is then used up.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    static final String TAG = "AppLovinSdk";
    final String adUnitId;
    MaxAdListener listener;
    private MaxAd loadedAd;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!MaxAd.fill) {
                loadedAd = null;
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
                return;
            }
            loadedAd = new MaxAd(adUnitId);
            listener.onAdLoaded(loadedAd);
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd() {
        Log.d(TAG, "showAd " + adUnitId);
        MaxAd ad = loadedAd;
        loadedAd = null;
        if (ad == null) {
            listener.onAdDisplayFailed(new MaxAd(adUnitId), new MaxError(-23, "Ad not ready"));
            return;
        }
        show(ad);
    }

    void show(MaxAd ad) {
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
