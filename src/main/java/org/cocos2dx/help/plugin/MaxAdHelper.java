/*
 * Wraps AppLovin MAX interstitial and rewarded ads for the game and reports each shown ad to
 * Adjust, Firebase Analytics and YFDataAgent. init_max_ad must run first: it creates both ad
 * objects, attaches their listeners and starts the first loads, and every other entry point does
 * nothing or returns false until then. The game polls of_can_show_inter or of_can_show_video and
 * then calls the matching show method, which records the page and level that the listeners later
 * read. The listeners reload after each hide or failure and send video outcomes back as strings
 * through AppActivity.buyItemOk, with DreamPub.il_vedio_state as the shared per-video result.
 */
package org.cocos2dx.help.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.AppActivity;

/**
 * All state is static, so one set of ad objects and counters serves the whole process.
 */
public class MaxAdHelper {

    public static int ii_gdpr_init = 0;
    public static int ii_state_init = 0;
    /**
     * Null until init_max_ad runs; the listeners and public methods check it before use.
     */
    public static MaxInterstitialAd interObj;
    public static MaxRewardedAd rewardObj;
    public static Activity _activity = null;
    /**
     * Set by of_show_inter and read when onAdDisplayed builds the revenue events, so it names the
     * page of the most recent show request.
     */
    public static String m_current_interstitial_page="";
    /**
     * Set to 1 by of_show_inter; for levels below 50 it makes the next ready check decline once
     * and then clears it.
     */
    public static int m_inter_just_played=0;
    /**
     * Counts consecutive interstitial load failures; onAdLoaded clears it, and of_can_show_inter
     * restarts loading once it passes 3.
     */
    public static int m_inter_reload_count=0;
    public static String m_current_video_page="";
    /**
     * Shared by both formats, so it holds whichever level the latest show call passed.
     */
    public static long m_current_level=0;
    /**
     * Set when the video completes and read then cleared in onUserRewarded to choose between
     * success and cancel.
     */
    public static boolean b_video_rewarded=false;
    public static final String ADJUST_LTV_TOKEN="lhknp9";
    /**
     * Starts at 0 and drives the rewarded retry delay; onAdLoaded resets it.
     */
    public static int m_reward_reload_count;

    /**
     * Must be called with the activity before any other method; the activity is also used to post
     * showAd calls and to get the Firebase instance.
     */
    public static void init_max_ad(Activity activity){
        _activity=activity;
        ii_state_init=2;
        // Clearing the pacing flag means the first ready interstitial check is not declined.
        m_inter_just_played=0;

        Log.d("maxadlog","init max ad.");

        interObj = new MaxInterstitialAd( "73aa68af4fbeee8b", activity );
        MaxAdListener interListener=new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.d("maxadlog","[inter] onAdLoaded");
                // A successful load restores the full allowance of immediate retries for later
                // failures.
                m_inter_reload_count=0;
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.d("maxadlog","[inter] onAdDisplayed. maxAd="+maxAd);
                //adjsut event
                if(DreamPub._adjustnew!=null){
                    DreamPub._adjustnew.of_track_adjust("n_inter_all");
                }
                //ltv revenue
                try {
                    //adjust sdk 获取利润
                    String ad_adnet=maxAd.getNetworkName();
                    //max str: Liftoff+Monetize
                    if("Liftoff+Monetize".equals(ad_adnet)){
                        ad_adnet="vungle";
                    }
                    // The value is in USD, matching the currency given to Adjust and to Firebase
                    // below.
                    double revenue = maxAd.getRevenue();
                    AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                    adjustAdRevenue.setRevenue(revenue, "USD");
                    adjustAdRevenue.setAdRevenueNetwork(maxAd.getNetworkName());
                    adjustAdRevenue.setAdRevenueUnit(maxAd.getAdUnitId());
                    adjustAdRevenue.setAdRevenuePlacement(maxAd.getPlacement());
                    Adjust.trackAdRevenue(adjustAdRevenue);
                    //ltv
                    AdjustEvent adjustEvent = new AdjustEvent(ADJUST_LTV_TOKEN);
                    String s_pid = maxAd.getNetworkPlacement();
                    adjustEvent.addCallbackParameter("ad_pid", s_pid);//int广告id,用于应用内广告，是由adjust生成的
                    adjustEvent.addCallbackParameter("ad_adtype", "interstitial");//广告类型,如 video/interstitial/native
                    adjustEvent.addCallbackParameter("ad_adnet", ad_adnet);//广告平台来源，如 admob/facebook/mopub
                    adjustEvent.addCallbackParameter("ad_page", m_current_interstitial_page);//广告触发时所处的页面名称,如 main/levelselect/endless/stagecomplete/stagefailed 如果有子页面，可用-连接，如 used_gun等
                    adjustEvent.addCallbackParameter("ad_event", "1");//1:广告加载完成, 2:点击, 3:显示
                    // Seconds since the epoch, cast to int, sent as a decimal string.
                    int i_utc_time = (int) (System.currentTimeMillis() / 1000L);
                    adjustEvent.addCallbackParameter("ad_date", "" + i_utc_time);//事件产生时间
                    adjustEvent.addCallbackParameter("level_model", "");//int游戏模式
                    adjustEvent.addCallbackParameter("level_id", m_current_level + "");//int关卡(事件产生时,客户端所处的关卡,如果与ad_page相同,可不填)
                    Adjust.trackEvent(adjustEvent);

                    //log to java
                    String ad_info = s_pid + ":interstitial:" + ad_adnet + ":" + m_current_interstitial_page + ":" + ((long) (revenue * 1000000));
                    AppActivity.buyItemOk("ON_AD_SHOW:" + ad_info);

                    //fb ad
                    HashMap<String,Object> fb_param = new HashMap<String,Object>();
                    // Each impression adds one to the overall ad count and one to the interstitial
                    // count.
                    fb_param.put("ad_count_all",1);
                    fb_param.put("ad_count_interstitial",1);
                    YFDataAgent.trackUserAdd(fb_param);

                    //adjust ad arpu
                    String net_str = maxAd.getNetworkName();
                    // Case-insensitive matches are lowered, e.g. "AdMob" becomes "admob"; any
                    // other name passes through unchanged.
                    if(net_str.equalsIgnoreCase("facebook"))net_str = "facebook";
                    if(net_str.equalsIgnoreCase("admob"))net_str = "admob";
                    if(net_str == null){
                        net_str = "";
                    }
                    // Both the revenue accumulators and the Firebase ad_impression event are sent
                    // only when DreamPub._adjustnew exists.
                    if(DreamPub._adjustnew != null){
                        // Revenue is passed in thousandths of a dollar as a float, e.g. 0.0025 USD
                        // becomes 2.5.
                        DreamPub._adjustnew.of_add_ad_revenue((float)(revenue*1000));
                        DreamPub._adjustnew.of_add_cal_ad_count("inter",net_str);
                        //adjust ad ltv bundle
                        Bundle bd= new Bundle();
                        bd.putString("ad_platform", "max");
                        bd.putString("ad_source", ad_adnet);
                        bd.putString("ad_format", "interstitial");
                        bd.putString("ad_unit_name", maxAd.getNetworkPlacement());
                        bd.putString("currency", "USD");
                        bd.putDouble("value", revenue);
                        FirebaseAnalytics.getInstance(_activity).logEvent("ad_impression", bd);
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if(interObj==null)return;
                Log.d("maxadlog","[inter] onAdHidden");
                // Loading as soon as the ad closes lets the next interstitial be ready by the next
                // check.
                interObj.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Log.d("maxadlog","[inter] onAdClicked");
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                if(interObj==null)return;
                Log.d("maxadlog","[inter] onAdLoadFailed. s="+s+", maxError="+maxError.toString());
                // Retries right away, up to 3 consecutive failures; after the 4th, the next
                // of_can_show_inter call starts a fresh load, and onAdLoaded resets the count.
                m_inter_reload_count++;
                if(m_inter_reload_count<=3)interObj.loadAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if(interObj==null)return;
                Log.d("maxadlog","[inter] onAdDisplayFailed");
                // A display failure reloads at once and leaves the failure count unchanged.
                interObj.loadAd();
            }
        };
        interObj.setListener(interListener);
        interObj.loadAd();

        // The rewarded ad is obtained from the SDK by ad unit and activity rather than
        // constructed.
        rewardObj = MaxRewardedAd.getInstance("f066d5f8cd178637", activity);
        MaxRewardedAdListener rewardListener = new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                if (rewardObj == null) return;
                Log.d("maxadlog", "[reward] 4 onUserRewarded. maxAd=" + maxAd + ", maxReward=" + maxReward);
                // Success is reported only if onRewardedVideoCompleted already set the flag for
                // this video; otherwise the game is told the video was cancelled.
                if (b_video_rewarded) {
                    AppActivity.buyItemOk("VIDEO_PLAY_SUCC");
                    DreamPub.il_vedio_state = 1;
                } else {
                    AppActivity.buyItemOk("VIDEO_PLAY_CANCEL");
                    DreamPub.il_vedio_state = 2;
                }
                // Clearing the flag here makes the next video start from false.
                b_video_rewarded = false;
                rewardObj.loadAd();
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                Log.d("maxadlog", "[reward] 2 onRewardedVideoStarted");
                if (DreamPub._adjustnew != null) {
                    DreamPub._adjustnew.of_track_adjust("n_video_all_show");//adjust event
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                Log.d("maxadlog", "[reward] 3 onRewardedVideoCompleted");
                // This is the only place the flag is set true.
                b_video_rewarded = true;
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.d("maxadlog", "[reward] onAdLoaded");
                // Resetting here sets the next failure's delay back to the shortest wait.
                m_reward_reload_count=0;
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.d("maxadlog", "[reward] 1 onAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (rewardObj == null) return;
                Log.d("maxadlog", "[reward] 5 onAdHidden. maxAd=" + maxAd);
                // Closed before the reward was earned: onUserRewarded never ran, so no result
                // reached the game yet.
                if (DreamPub.il_vedio_state == 0) {
                    AppActivity.buyItemOk("VIDEO_PLAY_CANCEL");
                    DreamPub.il_vedio_state = 2;
                }
                // Reloading before the reporting block means a failure in reporting cannot stop
                // the next video from loading.
                rewardObj.loadAd();
                //ltv revenue
                try {
                    //adjust sdk 获取利润
                    double revenue = maxAd.getRevenue();
                    AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                    adjustAdRevenue.setRevenue(revenue, "USD");
                    adjustAdRevenue.setAdRevenueNetwork(maxAd.getNetworkName());
                    adjustAdRevenue.setAdRevenueUnit(maxAd.getAdUnitId());
                    adjustAdRevenue.setAdRevenuePlacement(maxAd.getPlacement());
                    Adjust.trackAdRevenue(adjustAdRevenue);
                    //ltv
                    String ad_adnet = maxAd.getNetworkName();
                    if ("Liftoff+Monetize".equals(ad_adnet)) {
                        ad_adnet = "vungle";
                    }
                    AdjustEvent adjustEvent = new AdjustEvent(ADJUST_LTV_TOKEN);
                    String s_pid = maxAd.getNetworkPlacement();
                    adjustEvent.addCallbackParameter("ad_pid", s_pid);//int广告id,用于应用内广告，是由adjust生成的
                    adjustEvent.addCallbackParameter("ad_adtype", "video");//广告类型,如 video/interstitial/native
                    adjustEvent.addCallbackParameter("ad_adnet", ad_adnet);//广告平台来源，如 admob/facebook/mopub
                    adjustEvent.addCallbackParameter("ad_page", m_current_video_page);//广告触发时所处的页面名称,如 main/levelselect/endless/stagecomplete/stagefailed 如果有子页面，可用-连接，如 used_gun等
                    adjustEvent.addCallbackParameter("ad_event", "1");//1:广告加载完成, 2:点击, 3:显示
                    int i_utc_time = (int) (System.currentTimeMillis() / 1000L);
                    adjustEvent.addCallbackParameter("ad_date", "" + i_utc_time);//事件产生时间
                    adjustEvent.addCallbackParameter("level_model", "");//int游戏模式
                    adjustEvent.addCallbackParameter("level_id", m_current_level + "");//int关卡(事件产生时,客户端所处的关卡,如果与ad_page相同,可不填)
                    Adjust.trackEvent(adjustEvent);
                    //log to java
                    String ad_info = maxAd.getAdUnitId() + ":video:" + maxAd.getNetworkName() + ":" + m_current_video_page + ":" + ((long) (revenue * 1000000));
                    AppActivity.buyItemOk("ON_AD_SHOW:" + ad_info);

                    //fb ad
                    HashMap<String,Object> fb_param = new HashMap<String,Object>();
                    fb_param.put("ad_count_all",1);
                    // Each closed video adds one to the overall ad count and one to the video
                    // count.
                    fb_param.put("ad_count_video",1);
                    YFDataAgent.trackUserAdd(fb_param);


                    //adjust ad arpu
                    String net_str = maxAd.getNetworkName();
                    if(net_str.equalsIgnoreCase("facebook"))net_str = "facebook";
                    if(net_str.equalsIgnoreCase("admob"))net_str = "admob";
                    if(net_str == null){
                        net_str = "";
                    }
                    if(DreamPub._adjustnew != null){
                        // Same thousandths scaling as the interstitial path, counted under
                        // "video".
                        DreamPub._adjustnew.of_add_ad_revenue((float)(revenue*1000));
                        DreamPub._adjustnew.of_add_cal_ad_count("video",net_str);
                        //adjust ad ltv bundle
                        Bundle bd= new Bundle();
                        bd.putString("ad_platform", "max");
                        bd.putString("ad_source", ad_adnet);
                        bd.putString("ad_format", "video");
                        bd.putString("ad_unit_name", maxAd.getNetworkPlacement());
                        bd.putString("currency", "USD");
                        bd.putDouble("value", revenue);
                        FirebaseAnalytics.getInstance(_activity).logEvent("ad_impression", bd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Log.d("maxadlog", "[reward] onAdClicked");
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                if (rewardObj == null) return;
                Log.d("maxadlog", "[reward] onAdLoadFailed. s=" + s + ", maxError=" + maxError.toString()+". retryAttempt="+m_reward_reload_count);
                m_reward_reload_count++;
                // exponential backoff, capped at 2^6 seconds
                long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, m_reward_reload_count)));
                // The Handler is created on the thread that delivers this callback, and the retry
                // runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardObj.loadAd();
                    }
                }, delay);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (rewardObj == null) return;
                Log.d("maxadlog", "[reward] onAdDisplayFailed maxAd=" + maxAd + ", maxError=" + maxError);
                // A video that fails to show reloads and is always reported as cancelled, whatever
                // state was set before.
                rewardObj.loadAd();
                AppActivity.buyItemOk("VIDEO_PLAY_CANCEL");
                DreamPub.il_vedio_state = 2;
            }
        };
        rewardObj.setListener(rewardListener);
        rewardObj.loadAd();
    }

    /**
     * Only reports readiness; it starts no load, and the page name is used just for logging.
     */
    public static boolean of_can_show_video(String page_name){
        if(rewardObj==null)return false;
        boolean can=rewardObj.isReady();
        Log.d("maxadlog","of can show video("+page_name+"). isReady()="+can+".");
        return can;
    }
    /**
     * The page and level stored here label the revenue events sent when the video closes;
     * readiness is not checked here.
     */
    public static void of_show_video(String page_name,long user_level){
        if(_activity==null)return;
        if(rewardObj==null)return;
        m_current_video_page=page_name;
        m_current_level=user_level;
        // No result yet for this video; onUserRewarded, onAdHidden or onAdDisplayFailed sets one.
        DreamPub.il_vedio_state=0;
        // showAd is posted to the activity's UI thread instead of running on the caller's thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardObj.showAd();
            }
        });
    }

    /**
     * Checks run in order: not ready returns false, level 50 or higher returns true, otherwise the
     * pacing flag decides.
     */
    public static boolean of_can_show_inter(String page_name,long user_level){
        if(_activity==null)return false;
        if(interObj==null)return false;
        boolean can=interObj.isReady();
        Log.d("maxadlog","of can show inter("+page_name+", "+user_level+"). isReady()="+can+". m_inter_just_played="+m_inter_just_played+".");
        if(!can){
            // Resetting the count before loading gives the new load another three immediate
            // retries.
            if(m_inter_reload_count>3){
                m_inter_reload_count=0;
                interObj.loadAd();
            }
            Log.d("maxadlog","return false");
            return false;
        }
        // High levels bypass pacing and leave the flag as it was.
        if(user_level>=50){
            Log.d("maxadlog","return true");
            return true;
        }
        // For example, a show at level 10 sets the flag; the next ready check returns false and
        // clears it, and the one after returns true.
        if(m_inter_just_played==1){
            Log.d("maxadlog","return false");
            m_inter_just_played=0;
            return false;
        }else{
            Log.d("maxadlog","return true");
            return true;
        }
    }

    /**
     * The page and level are stored for onAdDisplayed, and the pacing flag is set before showAd is
     * posted, whether or not the ad actually displays.
     */
    public static void of_show_inter(String page_name,long user_level){
        if(_activity==null)return;
        if(interObj==null)return;
        m_current_interstitial_page=page_name;
        m_current_level=user_level;
        m_inter_just_played=1;
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interObj.showAd();
            }
        });
    }
}
