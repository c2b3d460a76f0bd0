/*
 * Turns app lifecycle calls, shown ads, purchases and ad revenue into Adjust events, Firebase
 * revenue events and messages to the game side, keeping the counters those rules need in
 * SharedPreferences. Every event name passes through of_track_adjust, which looks it up in
 * list_events and applies the entry's repeat rule before calling Adjust.trackEvent; a name with no
 * entry is dropped. Counters live in fields, and of_save writes them to two stores: one for the
 * current day and one kept across days. The constructor runs of_read before onCreate, so the
 * launch count builds on the stored value. onResume and onPause also forward to
 * PubAdjustNewService, and onResume starts a background thread that reads attribution and saves
 * it.
 */
package org.cocos2dx.help.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;

/**
 * onPause measures played time from the timestamp that onResume stores, so the two have to be
 * called in pairs from the Activity lifecycle for the time milestones to mean anything.
 */
public class PubAdjustNew {

    /**
     * Context for every getSharedPreferences call and for FirebaseAnalytics.getInstance; it is set
     * once in the constructor.
     */
    Activity _activity ;
    /**
     * Registry filled by of_init_data and searched front to back by of_get_by_id; an event name
     * needs an entry here or of_track_adjust sends nothing for it.
     */
    ArrayList<PubAdjustEvent> list_events = new ArrayList<PubAdjustEvent>();
    /**
     * Store for values kept across days; the per-day values go to a store named adjust_save_ plus
     * the day number instead.
     */
    public String is_file_saved = "pub_adjust_new_info_saved" ;
    /**
     * onCreate adds one per construction and onResume adds one per resume; of_read loads both and
     * of_save writes them back.
     */
    public long il_start_times_oncreate = 0 ;
    public long il_start_times_onresume = 0 ;

    /**
     * Day numbers in the form year*10000 + month*100 + day, the way of_get_date splits them; a
     * value under 10000 means not yet set, which onResume and of_get_date both test for.
     */
    public long il_date_first = 0 ;
    public long il_date_last = 0 ;
    /**
     * il_date_continue is the run of consecutive days with a resume; il_date_total counts calendar
     * days from il_date_first to today, both ends included.
     */
    public long il_date_continue = 0 ;
    public long il_date_total = 0 ;
    /**
     * Comma-wrapped names of repeat_type 1 events already sent, for example ,PAY1,,LOGIN2D, ; it
     * is persisted so each such event goes out once across launches.
     */
    public String is_adjust_events_all_once = "" ;
    /**
     * Only read by of_read and written by of_save within this class.
     */
    public long il_goon_coin_times_total = 0 ;

    /**
     * Attribution values copied by of_read_adjust_info; they are kept as empty strings rather than
     * null so that of_save and the length test there can use them.
     */
    public String user_tracktoken = "" ;
    public String user_network = "" ;
    public String user_campaign = "" ;
    public String user_adgroup = "" ;
    public String user_creative = "";

    /**
     * Receives on_resume and on_pause at the end of the matching lifecycle methods here.
     */
    public PubAdjustNewService _adjust_service = null ;

    /**
     * One registry entry. name is what callers pass to of_track_adjust, and adjust_id is the token
     * given to AdjustEvent. repeat_type picks the guard: 1 sends once while the name stays in
     * is_adjust_events_all_once, 3 sends once per day number, and any other value, such as 2,
     * sends on every call.
     */
    public class PubAdjustEvent {
        public String name ;
        public String adjust_id = "";
        public int repeat_type = 3;
        public double money_dollar = 0.0 ;
        public String comments = "";
        public PubAdjustEvent (String as_name, String as_adjid, int ai_repeat_type, double ad_money_dollar,String as_comments )
        {
            name = as_name ;
            adjust_id = as_adjid ;
            money_dollar = ad_money_dollar ;
            repeat_type = ai_repeat_type ;
            comments = as_comments ;
        }
    }
    /**
     * The order matters. The service exists before anything forwards to it, and both tables are
     * filled before any tracking. of_read loads stored counters before onCreate increments and
     * saves them; run the other way, the save would overwrite stored values with field defaults.
     */
    public  PubAdjustNew(Activity activity)
    {
        _activity = activity ;
        _adjust_service = new PubAdjustNewService(this);
        of_init_data();
        of_init_price_div_data();
        of_read() ;
        onCreate() ;

    }

    /**
     * il_today_seconds_count is saved per day. il_total_seconds_count and il_first_seconds_game
     * appear in neither of_read nor of_save, so they start at zero for each new instance.
     */
    public long il_today_seconds_count = 0 ;
    public long il_total_seconds_count = 0 ;
    public long il_first_seconds_game = 0;
    /**
     * Time of the latest onResume, which onPause subtracts to get the session length.
     */
    public long il_temp_onresume_second = 0 ;
    /**
     * All-time impression counts per kind and network. Like il_total_seconds_count they are held
     * only in memory, unlike the il_today_ counts below, which of_save stores under the day's
     * file.
     */
    long il_count_ad_inter =0 ;
    long il_count_ad_video = 0 ;
    long il_count_facebook_inter =0 ;
    long il_count_facebook_video = 0 ;
    long il_count_admob_inter = 0 ;
    long il_count_admob_video = 0 ;
    long il_today_count_ad_inter =0 ;
    long il_today_count_ad_video = 0 ;
    long il_today_count_facebook_inter =0 ;
    long il_today_count_facebook_video = 0 ;
    long il_today_count_admob_inter = 0 ;
    long il_today_count_admob_video = 0 ;
    // The day whose store the today counters above belong to.
    long il_today_number = 0 ;

    public void onCreate()
    {
        il_start_times_oncreate = il_start_times_oncreate + 1 ;
        // Saving at once keeps the new launch count even if the process ends before the next save.
        of_save() ;



    }

    public void onResume()
    {
        // Checked first, so that a resume after midnight starts today's counters from zero before
        // anything below saves them under the new day's store.
        of_check_new_day() ;
        il_temp_onresume_second = DreamPub.of_get_current_time_seconds() ;

        // il_first_seconds_game starts at zero in each instance, so the first resume fixes the
        // start of the 24h, 48h and 72h windows that onPause and of_add_cal_ad_count test.
        if (il_first_seconds_game < 10)
            il_first_seconds_game = DreamPub.of_get_current_time_seconds() ;
        il_start_times_onresume = il_start_times_onresume + 1 ;
        long ll_today_number = DreamPub.of_get_today_number() ;
        long ll_yestoday_number = DreamPub.of_get_yesterday_number() ;
        // Streak rule: if the last active day is yesterday the run grows by one; if it is neither
        // yesterday nor today it restarts at 1; a second resume on the same day changes nothing.
        // The run then names the LOGIN event sent below, so a third straight day gives LOGIN3D.
        // LOGIN1D and runs past five have no entry and are dropped.
        if (ll_yestoday_number == il_date_last) {
            il_date_continue = il_date_continue+1 ;
            il_date_last = ll_today_number ;
        }
        else if (ll_today_number != il_date_last)
        {
            il_date_continue = 1 ;
            il_date_last = ll_today_number ;
        }
        // A first day under 10000 was never set, since of_read defaults it to 0, so today becomes
        // the first day with a total of one.
        if (il_date_first < 10000)
        {
            il_date_first = ll_today_number ;
            il_date_total = 1 ;
        }
        else if (il_date_first != ll_today_number)
        {
            // Both day numbers become local midnights through of_get_date; their gap in whole
            // seconds divided by 86400 counts the days between. A first day three days back gives
            // 3 and a total of 4.
            Date date_now = of_get_date((int) ll_today_number) ;
            Date date_first_time = of_get_date((int) il_date_first) ;

            long li_day = (date_now.getTime() /1000 - date_first_time.getTime() /1000 ) / (24*3600) ;
            il_date_total = li_day + 1 ;
        }

        //  常驻的
        of_track_adjust("LOGIN" + il_date_continue + "D");

        // Saved before the attribution read starts: that read runs on a background thread and
        // saves its fields itself, and a save here could land after it with the old values.
        of_save() ;
        of_read_adjust_info() ;

        // Forwarded after the local bookkeeping is saved and the attribution thread has started.
        _adjust_service.on_resume() ;


    }

    public void onPause()
    {
        // Runs before time is added, so a pause after midnight adds the whole session to the new
        // day's count rather than to the last day's.
        of_check_new_day() ;

        long ll_now_time = DreamPub.of_get_current_time_seconds() ;
        // Session length since the last onResume; the test below skips zero or negative values,
        // such as after the clock moved back.
        long ll_game_played_duration = ll_now_time - il_temp_onresume_second ;
        // Seconds since this instance's first resume; this picks which of the 24h, 48h and 72h
        // blocks below apply.
        long ll_game_past_all = ll_now_time - il_first_seconds_game ;
        if (ll_game_played_duration > 0) {
            il_today_seconds_count += ll_game_played_duration;
            il_total_seconds_count += ll_game_played_duration ;
            // Each threshold below is tested on its own, so crossing a high one also tries every
            // lower one. The today_sec_ entries are repeat_type 3, so the daily guard in
            // of_track_adjust skips those already sent. With 1000 seconds today, only
            // today_sec_900 fires.
            Log.d("XXXXX"," XXXXX onPause : il_today_seconds_count = " + il_today_seconds_count + ", il_total_seconds_count = "  +  il_total_seconds_count + ", ll_game_past_all = " + ll_game_past_all);
            //   单日累计
            if ( il_today_seconds_count > 3600)    { of_track_adjust("today_sec_3600") ;}
            if ( il_today_seconds_count > 3000)    { of_track_adjust("today_sec_3000") ;}
            if ( il_today_seconds_count > 2400)    { of_track_adjust("today_sec_2400") ;}
            if ( il_today_seconds_count > 1800)    { of_track_adjust("today_sec_1800") ;}
            if ( il_today_seconds_count > 1200)    { of_track_adjust("today_sec_1200") ;}
            if ( il_today_seconds_count > 900 )    { of_track_adjust("today_sec_900") ;}
            //  一日内。
            if ( ll_game_past_all < 24*3600) {
                // Within 86400 seconds of the first resume, a total over 300 seconds sends
                // 1_5min_time_24h, and so on upward; these entries are repeat_type 1, so each goes
                // out once.
                if (il_total_seconds_count > 3600)    {of_track_adjust("1_60min_time_24h") ;}
                if (il_total_seconds_count > 2700)    {of_track_adjust("1_45min_time_24h") ;}
                if (il_total_seconds_count > 1800)    {of_track_adjust("1_30min_time_24h") ;}
                if (il_total_seconds_count > 900)    {of_track_adjust("1_15min_time_24h") ;}
                if (il_total_seconds_count > 300 )    {of_track_adjust("1_5min_time_24h") ;}
            }
            //  二日内
            if ( ll_game_past_all < 24*3600*2) {

                // Names starting day2_ and day3_ have no entry in list_events, so of_track_adjust
                // logs them as not found and sends nothing.
                if (il_total_seconds_count > 7200)    {of_track_adjust("day2_sec_7200") ;}
                if (il_total_seconds_count > 4800)    {of_track_adjust("day2_sec_4800") ;}
                if (il_total_seconds_count > 3600)    {of_track_adjust("day2_sec_3600") ;}
                if (il_total_seconds_count > 1800 )    {of_track_adjust("day2_sec_1800") ;}

            }
            //  三日内
            if ( ll_game_past_all < 24*3600*3) {
                if (il_total_seconds_count > 10800)    {of_track_adjust("day3_sec_10800") ;}
                if (il_total_seconds_count > 7200)    {of_track_adjust("day3_sec_7200") ;}
                if (il_total_seconds_count > 4800)    {of_track_adjust("day3_sec_4800") ;}
                if (il_total_seconds_count > 3600)    {of_track_adjust("day3_sec_3600") ;}
                if (il_total_seconds_count > 1800 )    {of_track_adjust("day3_sec_1800") ;}
            }
            //  累积用户时长。
            long li_total_hour = il_total_seconds_count / 3600 ;
            // Whole hours come from integer division. 7300 seconds gives 2, which passes only the
            // > 1 test and sends all_hour_01. Names from all_hour_06 up have no entry and are
            // dropped.
            if (li_total_hour > 30)    {of_track_adjust("all_hour_30") ;}
            if (li_total_hour > 25)    {of_track_adjust("all_hour_25") ;}
            if (li_total_hour > 20)    {of_track_adjust("all_hour_20") ;}
            if (li_total_hour > 15)    {of_track_adjust("all_hour_15") ;}
            if (li_total_hour > 10)    {of_track_adjust("all_hour_10") ;}
            if (li_total_hour > 8)    {of_track_adjust("all_hour_08") ;}
            if (li_total_hour > 6)    {of_track_adjust("all_hour_06") ;}
            if (li_total_hour > 5)    {of_track_adjust("all_hour_05") ;}
            if (li_total_hour > 4)    {of_track_adjust("all_hour_04") ;}
            if (li_total_hour > 3)    {of_track_adjust("all_hour_03") ;}
            if (li_total_hour > 2)    {of_track_adjust("all_hour_02") ;}
            if (li_total_hour > 1)    {of_track_adjust("all_hour_01") ;}
        }
        // Saved whether or not any time was added, and only then is the service told.
        of_save() ;
        _adjust_service.on_pause() ;

    }

    /**
     * Counts one shown ad. as_type is inter or video, matched case-insensitively, and the network
     * strings facebook or fbidding, and admob, are also counted apart. Other types change no
     * counter but still save and run the milestone checks. Any exception, such as from a null
     * argument, ends the call silently in the empty catch.
     */
    public void of_add_cal_ad_count(String as_type, String as_network)
    {
        try {
            // Today's counts are reset on a day change before the increment, so the first ad of a
            // new day counts as 1.
            of_check_new_day() ;

            if ( as_type.equalsIgnoreCase("inter")) {
                il_count_ad_inter++;
                il_today_count_ad_inter++;
                if (as_network.equalsIgnoreCase("facebook")|| as_network.equalsIgnoreCase("fbidding")) {
                    il_count_facebook_inter++ ;
                    il_today_count_facebook_inter++ ;
                }
                if (as_network.equalsIgnoreCase("admob"))
                {
                    il_count_admob_inter++;
                    il_today_count_admob_inter++ ;
                }
            }
            if ( as_type.equalsIgnoreCase("video")) {
                il_count_ad_video++;
                il_today_count_ad_video++;
                if (as_network.equalsIgnoreCase("facebook")|| as_network.equalsIgnoreCase("fbidding")) {
                    il_count_facebook_video++ ;
                    il_today_count_facebook_video++ ;
                }
                if (as_network.equalsIgnoreCase("admob"))
                {
                    il_count_admob_video++;
                    il_today_count_admob_video++ ;
                }
            }

            // Saved before tracking, so an exception in the milestone calls below does not lose
            // the new counts.
            of_save() ;



            //  累积展示
            long ll_count_ad = il_count_ad_inter+ il_count_ad_video;
            // Milestones fire when a count is a multiple of 10, so the tenth ad of either kind
            // makes ll_count_ad 10 and sends ad_all_10. A count still at 0 also passes, giving
            // names such as ad_admob_0 that have no entry and are dropped, as are counts beyond
            // the listed ones.
            long ll_count_facebook = il_count_facebook_inter + il_count_facebook_video ;
            long ll_count_admob = il_count_admob_inter+ il_count_admob_video;
            //  今日展示
            long ll_count_ad_today = il_today_count_ad_inter+ il_today_count_ad_video;
            long ll_count_facebook_today = il_today_count_facebook_inter + il_today_count_facebook_video ;
            long ll_count_admob_today = il_today_count_admob_inter+ il_today_count_admob_video;

            //  累积展示
            if (ll_count_ad % 10 == 0) { of_track_adjust("ad_all_" + ll_count_ad) ;}
            if (ll_count_admob % 10 == 0) { of_track_adjust("ad_admob_" + ll_count_admob) ;}
            if (ll_count_facebook % 10 == 0) { of_track_adjust("ad_facebook_" +ll_count_facebook) ;}
            //  今日
            if (ll_count_ad_today % 10 == 0) { of_track_adjust("ad_today_" + ll_count_ad_today) ;}
            // Today milestones use the il_today_ counts, which restart each day; the ad_today_
            // entries are repeat_type 3, so each can be sent again on a later day.
            if (ll_count_admob_today % 10 == 0) { of_track_adjust("ad_today_admob_" + ll_count_admob_today) ;}
            if (ll_count_facebook_today % 10 == 0) { of_track_adjust("ad_today_facebook_" +ll_count_facebook_today) ;}
            //  累积单一广告类型
            if (il_count_ad_video% 10 == 0) { of_track_adjust("ad_video_" + il_count_ad_video) ;}
            // The all-time video counts are held only in memory, so ad_video_ milestones count
            // from this instance's start; those entries are repeat_type 1 and go out once.
            if (il_count_admob_video% 10 == 0) { of_track_adjust("ad_video_admob_" + il_count_admob_video) ;}
            if (il_count_facebook_video% 10 == 0) { of_track_adjust("ad_video_facebook_" + il_count_facebook_video) ;}

            //  中视频播放多少次，加到 today video 里面
            if (il_today_count_ad_video % 5 == 0) { of_track_adjust("today_video_" + il_today_count_ad_video) ;}
            // Today's video counts step by 5, so the 5th, 10th, 15th and 20th video of a day send
            // today_video_5 through today_video_20.
            if (il_today_count_admob_video % 5 == 0) { of_track_adjust("today_video_admob_" + il_today_count_admob_video) ;}
            if (il_today_count_facebook_video % 5 == 0) { of_track_adjust("today_video_facebook_" + il_today_count_facebook_video) ;}

            //  首日,游戏开始一天内
            long ll_game_played_all = DreamPub.of_get_current_time_seconds() - il_first_seconds_game ;
            // Inside the first 86400 seconds of this instance, the same totals also send day1_
            // names, with the video ones stepping by 5 rather than by 10.
            if ( ll_game_played_all < 24*3600 ) {
                if (ll_count_ad % 10 == 0) {
                    of_track_adjust("day1_ad_all_" + ll_count_ad);
                }
                if (ll_count_admob % 10 == 0) {
                    of_track_adjust("day1_ad_admob_" + ll_count_admob);
                }
                if (ll_count_facebook % 10 == 0) {
                    of_track_adjust("day1_ad_facebook_" + ll_count_facebook);
                }

                if (il_count_ad_video % 5 == 0) {
                    of_track_adjust("day1_ad_video_" + il_count_ad_video);
                }
                if (il_count_admob_video % 5 == 0) {
                    of_track_adjust("day1_ad_video_admob_" + il_count_admob_video);
                }
                if (il_count_facebook_video % 5 == 0) {
                    of_track_adjust("day1_ad_video_facebook_" + il_count_facebook_video);
                }
            }




        } catch (Exception ex)
        {}

    }

    public void of_read() {
        // Records which day the loaded today counts belong to; of_check_new_day compares against
        // it.
        il_today_number = DreamPub.of_get_today_number() ;
        String ls_date = "" + il_today_number ;
        // The file name is taken when this runs. Once the date moves on, of_check_new_day starts
        // the today counters in memory from zeros for the new day.
        SharedPreferences sharedPrefs = _activity.getSharedPreferences("adjust_save_" + ls_date, Context.MODE_PRIVATE);
        //  单日
        il_today_seconds_count = sharedPrefs.getLong("il_today_seconds_count", 0) ;
        il_today_count_ad_inter  = sharedPrefs.getLong("il_today_count_ad_inter", 0) ;
        il_today_count_ad_video  = sharedPrefs.getLong("il_today_count_ad_video", 0) ;
        il_today_count_facebook_inter  = sharedPrefs.getLong("il_today_count_facebook_inter", 0) ;
        il_today_count_facebook_video  = sharedPrefs.getLong("il_today_count_facebook_video", 0) ;
        il_today_count_admob_inter  = sharedPrefs.getLong("il_today_count_admob_inter", 0) ;
        il_today_count_admob_video  = sharedPrefs.getLong("il_today_count_admob_video", 0) ;
        //  一直保持的
        SharedPreferences prefs = _activity.getSharedPreferences(is_file_saved, Context.MODE_PRIVATE);
        // Missing keys read as 0 or an empty string, which the first-day and streak logic in
        // onResume treat as unset.
        il_start_times_oncreate  = prefs.getLong("il_start_times_oncreate", 0) ;
        il_start_times_onresume  = prefs.getLong("il_start_times_onresume", 0) ;
        il_date_continue = prefs.getLong("il_date_continue", 0) ;
        il_date_total = prefs.getLong("il_date_total", 0) ;
        il_date_first = prefs.getLong("il_date_first", 0) ;
        il_date_last  = prefs.getLong("il_date_last", 0) ;
        il_goon_coin_times_total = prefs.getLong("il_goon_coin_times_total", 0) ;
        is_adjust_events_all_once = prefs.getString("is_adjust_events_all_once", "") ;

        user_tracktoken = prefs.getString("user_tracktoken", "") ;
        user_network    = prefs.getString("user_network", "") ;
        user_campaign   = prefs.getString("user_campaign", "") ;
        user_adgroup    = prefs.getString("user_adgroup", "") ;
        user_creative   = prefs.getString("user_creative", "") ;




    }

    /**
     * A process that runs past midnight still holds the last day's today counters; they were
     * saved in that day's store, so the new day starts them from zeros.
     */
    void of_check_new_day() {
        // On the same day the counters already belong to today and are kept; otherwise all seven
        // today values go to zero and il_today_number moves on.
        long ll_today_number = DreamPub.of_get_today_number() ;
        if (il_today_number == ll_today_number) return ;
        il_today_number = ll_today_number ;
        il_today_seconds_count = 0 ;
        il_today_count_ad_inter = il_today_count_ad_video = 0 ;
        il_today_count_facebook_inter = il_today_count_facebook_video = 0 ;
        il_today_count_admob_inter = il_today_count_admob_video = 0 ;
    }

    public void of_save() {
        // The day number is taken at save time, so values held from before midnight would land in
        // the new day's file. Callers that add to today's counts call of_check_new_day first, so
        // they start from zero on a new day.
        String ls_date = "" + DreamPub.of_get_today_number() ;
        SharedPreferences sharedPrefs = _activity.getSharedPreferences("adjust_save_" + ls_date, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        //  单日
        editor.putLong("il_today_seconds_count", il_today_seconds_count);
        editor.putLong("il_today_count_ad_inter",il_today_count_ad_inter);
        editor.putLong("il_today_count_ad_video",il_today_count_ad_video);
        editor.putLong("il_today_count_facebook_inter",il_today_count_facebook_inter);
        editor.putLong("il_today_count_facebook_video",il_today_count_facebook_video);
        editor.putLong("il_today_count_admob_inter",il_today_count_admob_inter);
        editor.putLong("il_today_count_admob_video",il_today_count_admob_video);

        // commit writes synchronously, so the values are on disk when of_save returns; of_save is
        // also called from the attribution thread.
        editor.commit() ;

        //  一直保持的
        SharedPreferences prefs = _activity.getSharedPreferences(is_file_saved, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_company = prefs.edit();

        editor_company.putLong("il_start_times_oncreate", il_start_times_oncreate);
        editor_company.putLong("il_start_times_onresume", il_start_times_onresume);
        editor_company.putLong("il_date_continue", il_date_continue);
        editor_company.putLong("il_date_total", il_date_total);
        editor_company.putLong("il_date_first", il_date_first);
        editor_company.putLong("il_date_last", il_date_last);
        editor_company.putLong("il_goon_coin_times_total", il_goon_coin_times_total);
        editor_company.putString("is_adjust_events_all_once", is_adjust_events_all_once);
        editor_company.putString("user_tracktoken", user_tracktoken);
        editor_company.putString("user_network", user_network);
        editor_company.putString("user_campaign", user_campaign);
        editor_company.putString("user_adgroup", user_adgroup);
        editor_company.putString("user_creative", user_creative);

        editor_company.commit() ;

    }

    /**
     * Reads Adjust attribution on a new thread and returns at once. The thread copies the
     * attribution into the user_ fields, then saves and reports it when the network name is longer
     * than two characters.
     */
    public void of_read_adjust_info()
    {

        try {

            new Thread(new Runnable() {
                public void run() {
                    try {

                        // A null attribution or trackerName throws inside run and is only printed
                        // by the catch at its end, leaving the fields as they were.
                        AdjustAttribution attribution = Adjust.getAttribution();
                        String network = attribution.network;
                        // network keeps the value read here; the Organic test below uses it even
                        // if the referrer branch later rewrites attribution.network.
                        if (network==null) { network = "" ;}

                        // For an Unattributed install with a referrer payload longer than 10
                        // characters, the payload is parsed as JSON. Its four named fields replace
                        // network, creative, campaign and adgroup, and the raw payload becomes the
                        // tracker token; network becomes facebook followed by the objective name.
                        if (attribution.trackerName.equalsIgnoreCase("Unattributed"))    {
                            String ls_facebook_payload = attribution.fbInstallReferrer ;
                            if (ls_facebook_payload == null) { ls_facebook_payload = "";}
                            if (ls_facebook_payload.length()>10)
                            {
                                try {
                                    JSONObject json_payload = new JSONObject(ls_facebook_payload);
                                    attribution.network = "facebook" + json_payload.getString("fb_install_referrer_ad_objective_name") ;
                                    attribution.creative = json_payload.getString("fb_install_referrer_adgroup_name") ;
                                    attribution.campaign = json_payload.getString("fb_install_referrer_campaign_group_name") ;
                                    attribution.adgroup = json_payload.getString("fb_install_referrer_campaign_name") ;
                                    attribution.trackerToken =  ls_facebook_payload ;
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                    // A payload that is not JSON, or lacks one of the fields, ends
                                    // the thread here, so nothing is copied or saved on that
                                    // resume.
                                    return;
                                }


                            }
                        }

                        // An Organic network replaces only user_network; the other four keep what
                        // of_read loaded, and those are what get reported below.
                        if (network.equalsIgnoreCase("Organic")) {
                            user_network = network;
                            of_save();
                        } else {
                            // Non-organic attribution replaces all five fields, with each null
                            // turned into an empty string so the length test and of_save never
                            // meet null.
                            user_tracktoken = attribution.trackerToken;
                            user_network = attribution.network;
                            user_campaign = attribution.campaign;
                            user_adgroup = attribution.adgroup;
                            user_creative = attribution.creative;
                            if (user_tracktoken == null) {
                                user_tracktoken = "";
                            }
                            if (user_network == null) {
                                user_network = "";
                            }
                            if (user_campaign == null) {
                                user_campaign = "";
                            }
                            if (user_adgroup == null) {
                                user_adgroup = "";
                            }
                            if (user_creative == null) {
                                user_creative = "";
                            }
                        }
                        // A network of three or more characters is reported, and Organic counts.
                        // An empty or two-character network skips both the report and the save
                        // here.
                        if (user_network.length()>2) {
                            HashMap<String, String> map = new HashMap<String, String>() ;
                            map.put("user_tracktoken", user_tracktoken) ;
                            map.put("user_network", user_network) ;
                            map.put("user_campaign", user_campaign) ;
                            map.put("user_adgroup", user_adgroup) ;
                            map.put("user_creative", user_creative) ;
                            DreamPub.of_static_yifan_track_user_once(map) ;
                            // The game side receives the five values through
                            // AppActivity.buyItemOk, separated by DreamPub.pub_dev_key, in the
                            // order token, network, campaign, adgroup, creative.
                            String ls_msg = "ON_ADJUST_USER_INFO_GET:" + user_tracktoken +DreamPub.pub_dev_key;
                            ls_msg = ls_msg + user_network +DreamPub.pub_dev_key;
                            ls_msg = ls_msg + user_campaign +DreamPub.pub_dev_key;
                            ls_msg = ls_msg + user_adgroup +DreamPub.pub_dev_key;
                            ls_msg = ls_msg + user_creative  ;

                            AppActivity.buyItemOk(ls_msg) ;
                            of_save();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }

                }
            }).start();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Splits a day number as year*10000 + month*100 + day into a local-midnight Date; values under
     * 10000 mean unset and give the current moment instead.
     */
    public Date of_get_date(int ai_date) {
        if (ai_date < 10000)
        {
            return(new Date()) ;
        }
        int my_year = ai_date / 10000;
        int my_month_day = ai_date % 10000;

        int my_month = my_month_day / 100;
        int my_day = my_month_day % 100;

        // The deprecated Date(int,int,int) constructor counts years from 1900 and months from 0,
        // hence the two offsets.
        return(new Date(my_year -1900 , my_month-1, my_day)) ;


    }

    /**
     * Sends one registry event through Adjust once its repeat guard passes; unknown names, and
     * names the guard has already seen, return without sending.
     */
    public void of_track_adjust(String as_id)
    {
        PubAdjustEvent pub_event = of_get_by_id(as_id) ;
        Log.d("adjlog", "of track adjust id=" + as_id);

        if (pub_event == null)
        {
            Log.d("adjlog","not found:" + as_id);
            return ;
        }
        Log.d("adjlog",as_id + " found!");
        if (pub_event.repeat_type == 1) {
            // The name is appended and the list saved before trackEvent runs, so from this point
            // the name counts as sent on later calls and launches.
            if (is_adjust_events_all_once.indexOf("," + pub_event.name + ",") >= 0) {
                Log.d("adjlog","return????????????????????????????????????????");
                return ;
            }
            is_adjust_events_all_once = is_adjust_events_all_once + "," + pub_event.name + "," ;
            of_save();
            Log.d("adjlog", "XXXXX of_track_adjust: is_adjust_events_all_once = " + is_adjust_events_all_once);
        }
        if (pub_event.repeat_type == 3) {
            // Type 3 keeps a separate key per day in file_today_saved, so each day starts with an
            // empty list and the same name can go out once more.
            String ls_key_today_events = "today_once_events_" + DreamPub.of_get_today_number();
            SharedPreferences prefs_today = _activity.getSharedPreferences("file_today_saved", Context.MODE_PRIVATE);
            String ls_today_events = prefs_today.getString(ls_key_today_events, "") ;
            if (ls_today_events == null) {
                ls_today_events = "";
            }
            // Names are wrapped in commas here too, so one name that starts another is not found
            // inside it.
            if (ls_today_events.indexOf("," + pub_event.name + ",") >= 0)
            {
                Log.d("adjlog","return 3 ????????????????????????????????????????");
                return ;
            }
            ls_today_events = ls_today_events  + "," + pub_event.name + ","  ;
            SharedPreferences.Editor editor_today = prefs_today.edit();
            editor_today.putString(ls_key_today_events, ls_today_events) ;
            editor_today.commit() ;

            Log.d("adjlog", "XXXXX of_track_adjust: today_once_events " + ls_key_today_events + " = " + ls_today_events);
        }

        Log.d("adjlog", "of_track_adjust ok1:"  + as_id + ";" +pub_event.adjust_id) ;
        // repeat_type 2, and any value other than 1 or 3, reaches this point on every call.
        AdjustEvent adjustEvent = new AdjustEvent(pub_event.adjust_id);
        Adjust.trackEvent(adjustEvent);
        Log.d("adjlog", "of_track_adjust ok2:"  + as_id + ";" +pub_event.adjust_id) ;

    }

    /**
     * Linear, case-insensitive match on name; the first matching entry wins, and null means the
     * name is not registered.
     */
    public PubAdjustEvent of_get_by_id(String as_id)
    {
        int i = 0 ;
        Log.d("adjlog", "as_id=" + as_id) ;
        for (i = 0 ; i < list_events.size() ;i++){
            if (list_events.get(i).name.equalsIgnoreCase(as_id)) {
                Log.d("adjlog", "ok") ;
                return(list_events.get(i)) ;
            }
        }
        Log.d("adjlog", "no") ;
        return(null) ;
    }

    /**
     * Each entry gives a name, an Adjust token, a repeat_type, a dollar amount and a note;
     * of_track_adjust reads only the name, adjust_id and repeat_type. Names must be distinct,
     * since of_get_by_id stops at the first match.
     */
    public void of_init_data() {
        list_events.add(new PubAdjustEvent("loadingtime_more5s_act", "rjx6y3", 3,0.0, "玩家每天首次启动游戏超过5秒时标记")) ;
        list_events.add(new PubAdjustEvent("loadingtime_more10s_act", "vvnuzl", 3 , 0.0, "玩家每天首次启动游戏超过10秒时标记")) ;
        list_events.add(new PubAdjustEvent("loadingtime_more15s_act", "rn070o", 3 , 0.0,"玩家每天首次启动游戏超过15秒时标记")) ;
        list_events.add(new PubAdjustEvent("1_5min_time_24h", "i8vrf8", 1 ,0.0,"安装后24小时内累计使用时长超过5分钟的用户")) ;
        list_events.add(new PubAdjustEvent("1_15min_time_24h", "lxutbt", 1,0.0, "安装后24小时内累计使用时长超过15分钟的用户")) ;
        list_events.add(new PubAdjustEvent("1_30min_time_24h", "9xhion", 1,0.0, "安装后24小时内累计使用时长超过30分钟的用户")) ;
        list_events.add(new PubAdjustEvent("1_45min_time_24h", "xg6vx9", 1,0.0, "安装后24小时内累计使用时长超过45分钟的用户")) ;
        list_events.add(new PubAdjustEvent("1_60min_time_24h", "8k7gga", 1,0.0, "安装后24小时内累计使用时长超过60分钟的用户")) ;
        list_events.add(new PubAdjustEvent("adltv", "lhknp9", 2,0.0, "LTV计算的点位")) ;
        list_events.add(new PubAdjustEvent("buy_all", "g25u6s", 2,0.0, "所有付费点位购买次数")) ;
        list_events.add(new PubAdjustEvent("PAY1", "jpfrrj", 1,0.0, "付过1次的人")) ;
        list_events.add(new PubAdjustEvent("PAY2", "rf1571", 1,0.0, "付过2次的人")) ;
        list_events.add(new PubAdjustEvent("PAY3", "e7y7t6", 1,0.0, "付过3次的人")) ;
        list_events.add(new PubAdjustEvent("PAY4", "xolile", 1,0.0, "付过4次的人")) ;
        list_events.add(new PubAdjustEvent("PAY5more", "lp0wwh", 1,0.0, "付过5次的人")) ;
        list_events.add(new PubAdjustEvent("event_home", "m2k3kl", 1,0.0, "进到首页")) ;

        list_events.add(new PubAdjustEvent("LOGIN2D", "hlpzcj", 1,0.0, "连续2天进入游戏")) ;
        list_events.add(new PubAdjustEvent("LOGIN3D", "nw2m4h", 1,0.0, "连续3天进入游戏")) ;
        list_events.add(new PubAdjustEvent("LOGIN4D", "1xn5gn", 1,0.0, "连续4天进入游戏")) ;
        list_events.add(new PubAdjustEvent("LOGIN5D", "mg7lz5", 1,0.0, "连续5天进入游戏")) ;
        list_events.add(new PubAdjustEvent("C0001", "1pjlz3", 1,0.0, "开始了第1关")) ;
        list_events.add(new PubAdjustEvent("C0005", "1vzinl", 1,0.0, "开始了第5关")) ;
        list_events.add(new PubAdjustEvent("C0010", "e2x4s5", 1,0.0, "开始了第10关")) ;
        list_events.add(new PubAdjustEvent("C0015", "63ztwi", 1,0.0, "开始了第15关")) ;
        list_events.add(new PubAdjustEvent("C0020", "byyavu", 1,0.0, "开始了第20关")) ;
        list_events.add(new PubAdjustEvent("C0025", "nz40lg", 1,0.0, "开始了第25关")) ;
        list_events.add(new PubAdjustEvent("C0030", "rgxlmk", 1,0.0, "开始了第30关")) ;
        list_events.add(new PubAdjustEvent("C0035", "tl4l3e", 1,0.0, "开始了第35关")) ;
        list_events.add(new PubAdjustEvent("C0040", "2s42zx", 1,0.0, "开始了第40关")) ;
        list_events.add(new PubAdjustEvent("C0045", "3zox0i", 1,0.0, "开始了第45关")) ;
        list_events.add(new PubAdjustEvent("C0050", "4n9rk0", 1,0.0, "开始了第50关")) ;
        list_events.add(new PubAdjustEvent("C0055", "xrz8ix", 1,0.0, "开始了第55关")) ;
        list_events.add(new PubAdjustEvent("C0060", "x6j3qs", 1,0.0, "开始了第60关")) ;
        list_events.add(new PubAdjustEvent("C0065", "y2gfcd", 1,0.0, "开始了第65关")) ;
        list_events.add(new PubAdjustEvent("C0070", "hta3uy", 1,0.0, "开始了第70关")) ;
        list_events.add(new PubAdjustEvent("C0075", "3b7xaw", 1,0.0, "开始了第75关")) ;
        list_events.add(new PubAdjustEvent("C0080", "ouceuu", 1,0.0, "开始了第80关")) ;
        list_events.add(new PubAdjustEvent("C0085", "s8vi4v", 1,0.0, "开始了第85关")) ;
        list_events.add(new PubAdjustEvent("C0090", "t3q3bt", 1,0.0, "开始了第90关")) ;
        list_events.add(new PubAdjustEvent("C0095", "ba5bz2", 1,0.0, "开始了第95关")) ;
        list_events.add(new PubAdjustEvent("C0100", "926des", 1,0.0, "开始了第100关")) ;

        //  广告
        list_events.add(new PubAdjustEvent("ad_admob_10", "i3b6xe", 1, 0, "ADMOB展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_admob_20", "2wdmef", 1, 0, "ADMOB展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_all_10", "hah262", 1, 0, "所有广告展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_all_20", "68vph1", 1, 0, "所有广告展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_all_30", "1nb22h", 1, 0, "所有广告展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_facebook_10", "a0u5xd", 1, 0, "FACEBOOK广告展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_facebook_20", "o36r3k", 1, 0, "FACEBOOK广告展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_facebook_30", "nabw1p", 1, 0, "FACEBOOK广告展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_today_10", "sgukpu", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("ad_today_20", "5xrdxh", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("ad_today_admob_10", "cyaglq", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("ad_today_admob_20", "xwvu7x", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("ad_today_admob_30", "7j2wqg", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("ad_today_facebook_10", "v0smvq", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("ad_today_facebook_20", "rq4weg", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("ad_today_facebook_30", "wfgdto", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("ad_video_10", "xkiirt", 1, 0, "视频展示总量超XX次"));
        list_events.add(new PubAdjustEvent("ad_video_20", "6a0o7z", 1, 0, "视频展示总量超XX次"));
        list_events.add(new PubAdjustEvent("ad_video_30", "fah3bs", 1, 0, "视频展示总量超XX次"));
        list_events.add(new PubAdjustEvent("ad_video_admob_10", "ware9y", 1, 0, "ADMOB视频展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_video_admob_20", "koivri", 1, 0, "ADMOB视频展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_video_admob_30", "oroogr", 1, 0, "ADMOB视频展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_video_facebook_10", "vt5cp6", 1, 0, "facebook视频展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_video_facebook_20", "g3efty", 1, 0, "facebook视频展示超XX次"));
        list_events.add(new PubAdjustEvent("ad_video_facebook_30", "6oni3l", 1, 0, "facebook视频展示超XX次"));

        list_events.add(new PubAdjustEvent("all_hour_01", "sfifsc", 1, 0, "总共玩的时间"));
        list_events.add(new PubAdjustEvent("all_hour_02", "7kciog", 1, 0, "总共玩的时间"));
        list_events.add(new PubAdjustEvent("all_hour_03", "w25nt1", 1, 0, "总共玩的时间"));
        list_events.add(new PubAdjustEvent("all_hour_04", "eq0h1x", 1, 0, "总共玩的时间"));
        list_events.add(new PubAdjustEvent("all_hour_05", "ffzbs3", 1, 0, "总共玩的时间"));
        list_events.add(new PubAdjustEvent("day1_ad_admob_10", "bzpc0o", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_admob_20", "pm88wr", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_admob_30", "skaocm", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_all_10", "v70yj0", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_all_20", "c72gb8", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_all_30", "c71mv6", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_facebook_10", "l5ewsi", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_facebook_20", "o032ga", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_facebook_30", "m5udv5", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_video_10", "s7h8xm", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_video_15", "kkxhez", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_video_20", "djvdv7", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_video_5", "ajzcvq", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_video_admob_10", "4d2zqh", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_video_admob_15", "anwynd", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_video_admob_20", "xcsc5m", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_video_admob_5", "gwn800", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_video_facebook_10", "e1wo85", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_video_facebook_15", "ady199", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_video_facebook_20", "g91adh", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_ad_video_facebook_5", "6h1jdr", 1, 0, "首日"));
        list_events.add(new PubAdjustEvent("day1_level_played_10", "vqxmrl", 1, 0, "首日玩的关卡数量"));
        list_events.add(new PubAdjustEvent("day1_level_played_20", "skwrpb", 1, 0, "首日玩的关卡数量"));
        list_events.add(new PubAdjustEvent("day1_level_played_30", "es1hyl", 1, 0, "首日玩的关卡数量"));
        list_events.add(new PubAdjustEvent("day1_level_played_40", "exlt8m", 1, 0, "首日玩的关卡数量"));
        list_events.add(new PubAdjustEvent("day1_level_played_50", "nglj3b", 1, 0, "首日玩的关卡数量"));
        list_events.add(new PubAdjustEvent("day1_money3_1000", "juos9v", 1, 0, "首日装修的耗用"));
        list_events.add(new PubAdjustEvent("day1_money3_10000", "qxx7z0", 1, 0, "首日装修的耗用"));
        list_events.add(new PubAdjustEvent("day1_money3_15000", "3se8le", 1, 0, "首日装修的耗用"));
        list_events.add(new PubAdjustEvent("day1_money3_5000", "qd5oly", 1, 0, "首日装修的耗用"));
        list_events.add(new PubAdjustEvent("day1_sec_0900", "vvrio5", 1, 0, "第1天玩的时间"));
        list_events.add(new PubAdjustEvent("day1_sec_1200", "pm88gg", 1, 0, "第1天玩的时间"));
        list_events.add(new PubAdjustEvent("day1_sec_1800", "xj0ffg", 1, 0, "第1天玩的时间"));
        list_events.add(new PubAdjustEvent("day1_sec_2400", "90u1qb", 1, 0, "第1天玩的时间"));
        list_events.add(new PubAdjustEvent("day1_sec_3000", "x1i2u9", 1, 0, "第1天玩的时间"));
        list_events.add(new PubAdjustEvent("day1_sec_3600", "4pviql", 1, 0, "第1天玩的时间"));
        // The firebase_ad entries are repeat_type 2, so each call sends. of_add_ad_revenue uses
        // firebase_ad001 by name, while of_add_ad_revenue_more passes Adjust tokens directly.
        list_events.add(new PubAdjustEvent("firebase_ad_0.01", "j6qm6e", 2, 0, "广告价值超0.01刀时"));
        list_events.add(new PubAdjustEvent("firebase_ad_0.05", "hpheld", 2, 0, "广告价值超0.05刀时"));
        list_events.add(new PubAdjustEvent("firebase_ad001", "33ae6u", 2, 0, "广告价值超0.1刀时"));
        list_events.add(new PubAdjustEvent("firebase_ad005", "covk4t", 2, 0, "广告价值超0.5刀时"));
        list_events.add(new PubAdjustEvent("firebase_ad010", "p7cz9f", 2, 0, "广告价值超1刀时"));
        list_events.add(new PubAdjustEvent("money3_1000", "7re3dw", 1, 0, "money3消耗"));
        list_events.add(new PubAdjustEvent("money3_10000", "licls2", 1, 0, "money3消耗"));
        list_events.add(new PubAdjustEvent("money3_15000", "26m2sr", 1, 0, "money3消耗"));
        list_events.add(new PubAdjustEvent("money3_5000", "t31p94", 1, 0, "money3消耗"));
        list_events.add(new PubAdjustEvent("today_level_played_10", "gdfo9p", 3, 0, "今天玩的关卡数"));
        list_events.add(new PubAdjustEvent("today_level_played_20", "w3zgfw", 3, 0, "今天玩的关卡数"));
        list_events.add(new PubAdjustEvent("today_level_played_30", "ugwaa1", 3, 0, "今天玩的关卡数"));
        list_events.add(new PubAdjustEvent("today_level_played_40", "rta2e2", 3, 0, "今天玩的关卡数"));
        list_events.add(new PubAdjustEvent("today_level_played_50", "z0mfyc", 3, 0, "今天玩的关卡数"));
        list_events.add(new PubAdjustEvent("today_money3_1000", "eljzct", 3, 0, "今天耗用的钱币"));
        list_events.add(new PubAdjustEvent("today_money3_10000", "hfi0i0", 3, 0, "今天耗用的钱币"));
        list_events.add(new PubAdjustEvent("today_money3_15000", "co7mvp", 3, 0, "今天耗用的钱币"));
        list_events.add(new PubAdjustEvent("today_money3_5000", "ifngzm", 3, 0, "今天耗用的钱币"));
        list_events.add(new PubAdjustEvent("today_sec_1200", "zcmk3z", 3, 0, "当日时间超多少秒"));
        list_events.add(new PubAdjustEvent("today_sec_1800", "5m9b5y", 3, 0, "当日时间超多少秒"));
        list_events.add(new PubAdjustEvent("today_sec_2400", "fn2ckc", 3, 0, "当日时间超多少秒"));
        list_events.add(new PubAdjustEvent("today_sec_3000", "fd68gh", 3, 0, "当日时间超多少秒"));
        list_events.add(new PubAdjustEvent("today_sec_3600", "jer4xk", 3, 0, "当日时间超多少秒"));
        list_events.add(new PubAdjustEvent("today_sec_900", "hrkbaj", 3, 0, "当日时间超多少秒"));
        list_events.add(new PubAdjustEvent("today_video_10", "iigcc0", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("today_video_15", "racu46", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("today_video_20", "k2s5qm", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("today_video_5", "2hcskp", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("today_video_admob_10", "v9kbgl", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("today_video_admob_15", "xnwtas", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("today_video_admob_20", "xwaejg", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("today_video_admob_5", "un6ssn", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("today_video_facebook_10", "hecux5", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("today_video_facebook_15", "y2ydlo", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("today_video_facebook_20", "yur9jc", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("today_video_facebook_5", "58ntj0", 3, 0, "本日"));
        list_events.add(new PubAdjustEvent("all_tool_ck5", "a9r9c4", 1, 0, "累计消耗道具次数达到5次的用户"));
        list_events.add(new PubAdjustEvent("all_tool_ck10", "kmqz3b", 1, 0, "累计消耗道具次数达到10次的用户"));
        list_events.add(new PubAdjustEvent("all_tool_ck20", "lil2ch", 1, 0, "累计消耗道具次数达到20次的用户"));
        list_events.add(new PubAdjustEvent("all_tool_ck50", "xcvplp", 1, 0, "累计消耗道具次数达到50次的用户"));
        list_events.add(new PubAdjustEvent("front_tool_ck5", "gcoy7a", 1, 0, "累计消耗前置道具次数达到5次的用户"));
        list_events.add(new PubAdjustEvent("front_tool_ck10", "657vzg", 1, 0, "累计消耗前置道具次数达到10次的用户"));
        list_events.add(new PubAdjustEvent("front_tool_ck20", "i2qsl0", 1, 0, "累计消耗前置道具次数达到20次的用户"));
        list_events.add(new PubAdjustEvent("front_tool_ck50", "3qpe9g", 1, 0, "累计消耗前置道具次数达到50次的用户"));
        list_events.add(new PubAdjustEvent("level_tool_ck5", "t3yfxb", 1, 0, "累计消耗战场道具次数达到5次的用户"));
        list_events.add(new PubAdjustEvent("level_tool_ck10", "ohmdd1", 1, 0, "累计消耗战场道具次数达到10次的用户"));
        list_events.add(new PubAdjustEvent("level_tool_ck20", "8bf4y6", 1, 0, "累计消耗战场道具次数达到20次的用户"));
        list_events.add(new PubAdjustEvent("level_tool_ck50", "ih9t0s", 1, 0, "累计消耗战场道具次数达到50次的用户"));
        list_events.add(new PubAdjustEvent("continue_tool_ck5", "xgl6gi", 1, 0, "累计复活次数达到5次的用户"));
        list_events.add(new PubAdjustEvent("continue_tool_ck10", "l1grx2", 1, 0, "累计复活次数达到10次的用户"));
        list_events.add(new PubAdjustEvent("continue_tool_ck20", "bxzl5k", 1, 0, "累计复活次数达到20次的用户"));
        list_events.add(new PubAdjustEvent("continue_tool_ck50", "5gxk4o", 1, 0, "累计复活次数达到50次的用户"));

    }

    /**
     * Records one purchase. It bumps a persisted counter to choose PAY1 to PAY4 or PAY5more, sends
     * buy_all, reports the price to the data agent and tells the game side.
     */
    public void of_track_moneypay(String as_googleorderid, String as_price_text)
    {
        if (as_price_text == null) { as_price_text = ""; }
        if (as_googleorderid == null) { as_googleorderid = ""; }
        // The counter is committed before any tracking, so the next purchase gets the next number
        // even if tracking throws.
        SharedPreferences sharedPrefs = _activity.getSharedPreferences("pub_adjust_count", Context.MODE_PRIVATE);
        long ll_paycount = sharedPrefs.getLong("paymoney_count", 0);
        ll_paycount = ll_paycount + 1;
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong("paymoney_count", ll_paycount);
        editor.commit() ;
        String ls_id = "PAY" + ll_paycount ;
        // From the fifth purchase on, the same PAY5more name is used, and because it is
        // repeat_type 1 it goes out once; PAY1 to PAY4 likewise go out once each. buy_all is
        // repeat_type 2 and is sent for every purchase.
        if (ll_paycount >= 5) { ls_id = "PAY5more"; }
        of_track_adjust(ls_id);


        of_track_adjust("buy_all") ;

        try {
            String ls_cent = "0";
            int li_last = 0 ;
            float lf_cent = 0f;
            float lf_dollar_f = 0f ;

            // Text shorter than 4 characters keeps ls_cent at 0. Otherwise the part after the last
            // dot is taken, so $4.99 gives 99 and lf_dollar_f 0.99. Text with no dot keeps 0, and
            // a trailing dot gives an empty string that parseFloat rejects, which also yields 0.
            if (as_price_text.length() >= 4) {
                li_last = as_price_text.lastIndexOf(".");
                if ((li_last > 0) && (li_last < as_price_text.length())) {
                    ls_cent = as_price_text.substring(li_last + 1);
                }
            }
            //  only the part after the last '.' is used, read as cents
            try {
                lf_cent = Float.parseFloat(ls_cent);
            } catch (NumberFormatException nfe) {
                lf_cent = 0f;
            }
            lf_dollar_f = lf_cent /100 ; //  将 fen的数目解出来
            HashMap<String, String> map = new HashMap<String, String>();
            // Today's day number goes to DreamPub.of_static_yifan_track_user_once as
            // purchase_first_date, while a purchase_times of 1 and the dollar sum are passed to
            // YFDataAgent.trackUserAdd.
            map.put("purchase_first_date",""+DreamPub.of_get_today_number()) ;
            DreamPub.of_static_yifan_track_user_once(map) ;
            HashMap<String, Object> balancemap = new HashMap<String, Object>();
            balancemap.put("purchase_times", 1) ;
            balancemap.put("purchase_sum", lf_dollar_f) ;
            YFDataAgent.trackUserAdd(balancemap) ;

            String ls_msg = as_price_text +DreamPub.pub_dev_key;
            ls_msg = ls_msg + as_googleorderid  +DreamPub.pub_dev_key;
            ls_msg = ls_msg + ls_cent ;
            // The game side receives ON_PURCHASE_VERIFIED: followed by the price text, the order
            // id and the cents string, separated by DreamPub.pub_dev_key.
            ls_msg = "ON_PURCHASE_VERIFIED:" + ls_msg ;
            AppActivity.buyItemOk(ls_msg);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    //  取价格分段中间值的的辅助变量。

    public class PubDataAdPriceDiv {
        /**
         * A half-open range from price_begin up to but not including price_end, and the value that
         * of_get_price_div returns for any eCPM inside it.
         */
        float price_begin =0 ;
        float price_end = 0 ;
        float price_mid = 0 ;
        public PubDataAdPriceDiv(float af_begin, float af_end,float af_mid)
        {
            price_begin = af_begin ;
            price_end = af_end ;
            price_mid = af_mid ;
        }
    }
    /**
     * of_get_price_div searches this in insertion order, so the first range that contains a value
     * decides the result.
     */
    ArrayList<PubDataAdPriceDiv> list_price_div = new ArrayList<PubDataAdPriceDiv>()   ;
    void of_init_price_div_data()
    {
        // Cleared first, so a second call does not append a duplicate set of ranges.
        list_price_div.clear();

        // One wide range for 100 up to 100000, reported as 100. Then come steps of 1 from 1 to
        // 100, each reported by its midpoint, so 2 up to 3 gives 2.5.
        list_price_div.add(new PubDataAdPriceDiv(100,100000,100));
        float lf_begin = 1 ;
        float lf_end = 0 ;
        for (; lf_begin < 99.5f; ) {
            lf_end = lf_begin + 1   ;
            list_price_div.add( new PubDataAdPriceDiv(lf_begin,lf_end,lf_begin + 0.5f));
            lf_begin = lf_end ;
        }
        //  0.1 ----- 1.0
        lf_begin = 0.1f ;
        // Steps of 0.1 below 1, with the midpoint at begin + 0.05; lf_begin adds up in float, so
        // the bounds are near 0.2, 0.3 and so on rather than exact.
        for (; lf_begin < 0.95f; ) {
            lf_end = lf_begin + 0.1f   ;
            list_price_div.add( new PubDataAdPriceDiv(lf_begin,lf_end,lf_begin + 0.05f));
            lf_begin = lf_end ;
        }

        //   0.01 ------ 0.1
        lf_begin = 0.01f ;
        // Steps of 0.01 below 0.1 with the midpoint at begin + 0.005, and a last range from 0 up
        // to 0.01 reported as 0.005.
        for (; lf_begin < 0.095; ) {
            lf_end = lf_begin + 0.01f   ;
            list_price_div.add( new PubDataAdPriceDiv(lf_begin,lf_end,lf_begin + 0.005f));
            lf_begin = lf_end ;
        }

        list_price_div.add( new PubDataAdPriceDiv(0,0.01f,0.005f));


    }
    /**
     * Returns the midpoint of the first range that holds af_ecpm, so 2.3 gives 2.5 and 150 gives
     * 100. A value in no range, such as a negative one or 100000 and above, gives 0.
     */
    float of_get_price_div(float af_ecpm)
    {
        float lf_ecpm = 0 ;
        int i = 0 ;
        for (i = 0 ; i < list_price_div.size(); i++)
        {
            PubDataAdPriceDiv data =  list_price_div.get(i) ;
            if (af_ecpm < data.price_begin) continue ;
            if (af_ecpm >= data.price_end) { continue ;}
            lf_ecpm = data.price_mid ;
            break ;
        }

        return(lf_ecpm) ;
    }


    /**
     * Adds one impression's eCPM to a stored running sum. eCPM is per thousand, so the sum divided
     * by 1000 is dollars. At 0.1 dollar or more it logs Total_Ads_Revenue_001 to Firebase, sends
     * firebase_ad001 and restarts the sum at 0.
     */
    public void of_add_ad_revenue(float af_ecpm)
    {
        Log.d("XXXXX","XXXXX of add ad revenue  af_ecpm =  :" + af_ecpm);
        try {
            // Zero, negative or tiny values return before anything is stored, so the four tiers
            // below are skipped as well.
            if (af_ecpm > 0.000001f) {
                Log.d("XXXXX","XXXXX of add ad revenue   new ecpm = " + af_ecpm);
            }
            else
            {
                Log.d("XXXXX","XXXXX of add ad revenue  zero return :" + af_ecpm);
                return ;
            }
            SharedPreferences prefs = _activity.getSharedPreferences("pub_ad_ecpm_save", Context.MODE_PRIVATE);
            float lf_ecpm = prefs.getFloat("total_ecpm",0) ;
            lf_ecpm = lf_ecpm + af_ecpm ;
            Log.d("XXXXX","XXXXX of add ad revenue  total ecpm = " + lf_ecpm);
            if (lf_ecpm / 1000 >= 0.1f) //  达到0.1刀，发送update
            {
                // Example: three impressions at eCPM 40 sum to 120, and 120/1000 = 0.12 passes
                // 0.1, so 0.12 is sent and the sum goes back to 0. Any amount above the threshold
                // is sent with it rather than carried over.
                float lf_dollar = lf_ecpm / 1000 ;
                Bundle params = new Bundle();
                params.putDouble(FirebaseAnalytics.Param.VALUE, lf_dollar) ;
                params.putString(FirebaseAnalytics.Param.CURRENCY,"USD") ;
                FirebaseAnalytics.getInstance(_activity).logEvent("Total_Ads_Revenue_001" , params);
                of_track_adjust("firebase_ad001")   ;
                lf_ecpm = 0 ;
                Log.d("XXXXX","XXXXX of add ad revenue  send data   lf_dollar =  " + lf_dollar);
            }
            SharedPreferences.Editor editor = prefs.edit();
            // The sum is committed after any send, so after a reset the next call starts from
            // zero.
            editor.putFloat("total_ecpm",lf_ecpm);
            editor.commit() ;
            //   分段管理   更高价值
            of_add_ad_revenue_more(af_ecpm, 0.5f, "005", "covk4t");
            // Each tier has its own store, pub_ad_ecpm_save_ plus the suffix, and its own dollar
            // threshold: 0.5, 1.0, 0.01 and 0.05.
            of_add_ad_revenue_more(af_ecpm, 1.0f, "010", "p7cz9f");
            of_add_ad_revenue_more(af_ecpm, 0.01f, "C01", "j6qm6e");
            of_add_ad_revenue_more(af_ecpm, 0.05f, "C05","hpheld");
        }
        catch (Exception ex)
        {   Log.d("XXXXX","XXXXX of add ad revenue  error =  " + ex.toString());        }

    }

    /**
     * Works like of_add_ad_revenue, but adds the range midpoint from of_get_price_div instead of
     * the raw eCPM and keeps its sum under its own suffix. It sends the given Adjust token
     * directly, outside the registry and its repeat rules.
     */
    public void of_add_ad_revenue_more(float af_ecpm, float af_dollar_lv, String as_suffix, String as_adjust_id)
    {


        try {
            String ls_log = "XXXXX of add ad revenue more " + as_suffix + "  " + af_ecpm + " adjustid = " + as_adjust_id + " ";
            Log.d("XXXXX", ls_log);
            // A raw eCPM of 2.3 adds 2.5 here; for the 0.01 tier the send needs a sum of 10, which
            // the fourth such call reaches, since 10/1000 = 0.01.
            float lf_ecpm_div = of_get_price_div(af_ecpm) ;
            if (lf_ecpm_div > 0.000001f) {
                Log.d("XXXXX", ls_log + " goon ");
            }
            else
            {
                Log.d("XXXXX", ls_log + " zero ecpm " );
                return ;
            }


            SharedPreferences prefs = _activity.getSharedPreferences("pub_ad_ecpm_save_" + as_suffix, Context.MODE_PRIVATE);
            float lf_ecpm = prefs.getFloat("total_ecpm",0) ;
            lf_ecpm = lf_ecpm + lf_ecpm_div ;
            Log.d("XXXXX","XXXXX of add ad revenue more " + as_suffix + " total ecpm = " + lf_ecpm );
            if (lf_ecpm / 1000 >= af_dollar_lv)
            {
                float lf_dollar = lf_ecpm / 1000 ;
                Bundle params = new Bundle();
                params.putDouble(FirebaseAnalytics.Param.VALUE, lf_dollar) ;
                params.putString(FirebaseAnalytics.Param.CURRENCY,"USD") ;
                FirebaseAnalytics.getInstance(_activity).logEvent("Total_Ads_Revenue_" + as_suffix , params);
                AdjustEvent adjustEvent = new AdjustEvent(as_adjust_id);
                Adjust.trackEvent(adjustEvent);
                lf_ecpm = 0 ;
                Log.d("XXXXX","XXXXX of add ad revenue more " + as_suffix + "  dollar = " + lf_dollar );
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat("total_ecpm",lf_ecpm);
            editor.commit() ;

        }
        catch (Exception ex)
        {   Log.d("XXXXX","XXXXX of add ad revenue  error =  " + ex.toString());        }

    }

}
