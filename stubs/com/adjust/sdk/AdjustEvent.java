// Stand-in for the Adjust SDK's event (see Adjust.java): a token and its callback parameters.
package com.adjust.sdk;

import java.util.LinkedHashMap;

public class AdjustEvent {
    private final String eventToken;
    private final LinkedHashMap<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    @Override
    public String toString() {
        return eventToken + " " + callbackParameters;
    }
}
