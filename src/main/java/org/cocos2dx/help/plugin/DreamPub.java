package org.cocos2dx.help.plugin;

import android.app.Activity;

import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Static state and helpers shared by the plugins.
 */
public class DreamPub {

    public static Activity _activity = null;
    public static PubAdjustNew _adjustnew = null;
    // 0 while a shown video has no result yet, 1 after it was watched to the end, 2 after a
    // cancelled or failed one.
    public static long il_vedio_state = 0;
    // Separates the fields of a message to the game; it occurs in none of them.
    public static String pub_dev_key = "|";

    public static long of_get_current_time_seconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * The local date as yyyymmdd, the form PubAdjustNew.of_get_date reads back.
     */
    public static long of_get_today_number() {
        return of_get_date_number(Calendar.getInstance());
    }

    public static long of_get_yesterday_number() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return of_get_date_number(calendar);
    }

    static long of_get_date_number(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Sets YF user properties that keep their first value.
     */
    public static void of_static_yifan_track_user_once(HashMap<String, String> map) {
        YFDataAgent.trackUserOnce(map);
    }
}
