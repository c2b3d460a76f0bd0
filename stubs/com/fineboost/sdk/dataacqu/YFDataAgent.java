// Stand-in for fineboost's YFDataAgent (a publisher's analytics service, not to be had here): it keeps
// the user properties in memory from init on, adding to totals and keeping set-once values, and
// logs each change while the log switch is on. No network.
package com.fineboost.sdk.dataacqu;

import android.content.Context;
import android.util.Log;

import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class YFDataAgent {
    private static boolean logSwitch;
    private static final HashMap<String, BigDecimal> totals = new HashMap<>();
    private static final HashMap<String, String> onceValues = new HashMap<>();

    public static void setLogSwitch(boolean on) {
        logSwitch = on;
    }

    public static synchronized void init(Context context, AcquInitCallBack callBack) {
        totals.clear();
        onceValues.clear();
        log("init");
        callBack.onInitSuccess();
    }

    public static synchronized void trackUserAdd(Map<String, Object> properties) {
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            BigDecimal total = totals.merge(entry.getKey(), new BigDecimal(String.valueOf(entry.getValue())), BigDecimal::add);
            log("user add " + entry.getKey() + " += " + entry.getValue() + " -> " + total);
        }
    }

    public static synchronized void trackUserOnce(Map<String, String> properties) {
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            if (onceValues.putIfAbsent(entry.getKey(), entry.getValue()) == null) {
                log("user set once " + entry.getKey() + " = " + entry.getValue());
            }
        }
    }

    private static void log(String message) {
        if (logSwitch) {
            Log.d("YFDataAgent", message);
        }
    }
}
