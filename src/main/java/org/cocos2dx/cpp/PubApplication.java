/*
 * Sets up the app's third-party SDKs once per process, before any activity starts.
 * attachBaseContext installs MultiDex first. onCreate then starts AppLovin MAX, Adjust and
 * YFDataAgent. MAX initialization finishes asynchronously and shares state with the ad code
 * through MaxAdHelper.ii_state_init and DreamPub._activity. A lifecycle callback sends each
 * activity's resume and pause to Adjust.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.fineboost.core.plugin.BaseApplication;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.MaxAdHelper;

/***
 * 项目自定义Application类，负责初始化各SDK。
 */
public class PubApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		BaseApplication.init(this);

		// Max
		AppLovinSdkSettings settings = new AppLovinSdkSettings( this );
		AppLovinSdk sdk = AppLovinSdk.getInstance(settings, this );
		sdk.setMediationProvider( "max" );
		// The callback runs later, once MAX has initialized. It sets ii_state_init to 1 to record
		// that MAX is ready. Ads are set up here only if DreamPub._activity is already non-null;
		// if it is still null, this callback loads nothing and only logs.
		sdk.initializeSdk(configuration -> {
			// AppLovin SDK is initialized, start loading ads
			Log.d("maxadlog",configuration.toString());
			MaxAdHelper.ii_state_init = 1;
			if (DreamPub._activity!=null){
				Log.d("maxadlog","onSdkInitialized()->DreamPub._activity != null");
				MaxAdHelper.init_max_ad(DreamPub._activity);
			}else{
				Log.d("maxadlog","onSdkInitialized()->DreamPub._activity == null");
			}
		});

		// Adjust
		String appToken = "YOUR_ADJUST_APP_TOKEN";
		String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
		AdjustConfig config = new AdjustConfig(this, appToken, environment);
		// Facebook app_id
		config.setFbAppId("YOUR_FACEBOOK_APP_ID");
		    Adjust.onCreate(config);
		// 前后台切换时通知 Adjust
		this.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
		YFDataAgent.setLogSwitch(true);
		YFDataAgent.init(this, new AcquInitCallBack() {
			@Override
			public void onInitSuccess() {
				Log.d("XXXXX","XXXXX   YFDataAgent.onInitSuccess( );");
			}

			@Override
			public void onInitFailed(String s) {
				Log.d("XXXXX","XXXXX   YFDataAgent.onInitFailed( );");
			}
		});
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Android calls attachBaseContext before onCreate. Installing MultiDex here makes classes
		// in secondary dex files loadable before the SDK setup in onCreate uses them.
		MultiDex.install(this);
	}

	/**
	 * Only the resumed and paused events matter to Adjust. The other methods are empty because the
	 * interface requires them.
	 */
	private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {
		@Override
		public void onActivityResumed(Activity activity) {
			Adjust.onResume();
		}

		@Override
		public void onActivityPaused(Activity activity) {
			Adjust.onPause();
		}
		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle bundle) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
