// Stand-in for AppLovin MAX's rewarded ad (an ad service, not rebuilt here): one object per ad
// unit id; a shown video reports start, then completion and reward only when MaxAd.watched says the
// player earned it, then hide.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;

public class MaxRewardedAd extends MaxInterstitialAd {
    private static final HashMap<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, activity));
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void show(MaxAd ad) {
        MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
        rewardedListener.onAdDisplayed(ad);
        rewardedListener.onRewardedVideoStarted(ad);
        if (MaxAd.watched) {
            rewardedListener.onRewardedVideoCompleted(ad);
            rewardedListener.onUserRewarded(ad, new MaxReward());
        }
        rewardedListener.onAdHidden(ad);
    }
}
