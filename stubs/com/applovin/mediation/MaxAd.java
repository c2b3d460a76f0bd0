// Stand-in for AppLovin MAX's ad (an ad service, not rebuilt here). The static fields are what the
// absent ad network decides; the start and the tests set them.
package com.applovin.mediation;

public class MaxAd {
    /** Whether a load finds an ad. */
    public static boolean fill = true;
    /** Whether the player watches a rewarded video to the end. */
    public static boolean watched = true;
    public static String networkName = "AppLovin";
    public static double revenue = 0.0125;
    public static String placement = "";
    public static String networkPlacement = "network_placement";

    private final String adUnitId;
    private final String adNetworkName = networkName;
    private final double adRevenue = revenue;
    private final String adPlacement = placement;
    private final String adNetworkPlacement = networkPlacement;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return adNetworkName;
    }

    public double getRevenue() {
        return adRevenue;
    }

    public String getPlacement() {
        return adPlacement;
    }

    public String getNetworkPlacement() {
        return adNetworkPlacement;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", network=" + adNetworkName + ", revenue=" + adRevenue
                + ", placement=" + adPlacement + ", networkPlacement=" + adNetworkPlacement + "}";
    }
}
