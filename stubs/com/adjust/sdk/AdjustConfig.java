// Stand-in for the Adjust SDK's configuration (see Adjust.java).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    private final String appToken;
    private final String environment;
    private String fbAppId;

    /**
     * The context is ignored in this stub, unlike Adjust, which keeps it.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
    }

    @Override
    public String toString() {
        return "AdjustConfig{appToken=" + appToken + ", environment=" + environment + ", fbAppId=" + fbAppId + "}";
    }
}
